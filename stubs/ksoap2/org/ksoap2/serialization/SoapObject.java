/*
 * Stand-in for the ksoap2 library (served by no registry here): an element of a SOAP message, its
 * child elements held as named properties. A child with only text is held as that text (a String).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds the property unless its value is null. */
    public SoapObject addPropertyIfValue(String name, Object value) {
        if (value != null) {
            names.add(name);
            values.add(value);
        }
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    /** Throws when there is no property of that name. */
    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return values.get(index);
    }

    /** "anyType{name=value; ...}"; an empty element gives "anyType{}". */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("anyType{");
        for (int i = 0; i < names.size(); i++) {
            text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
