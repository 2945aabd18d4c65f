/*
 * Stand-in for the field-issue SOAP web service (LoginOCI, EOFileList), which can't be had here.
 * Answers SOAP 1.1 requests on 127.0.0.1 from data.txt beside it, in the .NET DataSet shape that
 * the app reads: Response > Result > diffgram > NewDataSet > one Table element a row.
 * Start it from the checkout: java stubs/service/fieldissue/FieldIssueService.java [port]
 * (the port defaults to the one of the app's URL string).
 */
package fieldissue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Loads the data file once into a map from method name to table, where a bracketed line opens a
 * table whose first row gives the column names and later pipe-separated lines give its rows; every
 * request reads that one map and none changes it. For each request, the first element in the Body
 * names the method and its child elements become the parameters. Rows whose key columns equal
 * those parameters are written, without the key columns, inside the method's Result. Any failure,
 * such as an unknown method or a missing Body, is answered with status 500 and a SOAP Fault
 * carrying the exception message.
 */
public class FieldIssueService {
    private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
            + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>%s</soap:Body></soap:Envelope>";
    /** The parameters that pick a method's rows. */
    private static final Map<String, List<String>> KEYS = Map.of(
            "LoginOCI", List.of("officeid", "password"),
            "EOFileList", List.of("officeid"));

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : urlPort(new File("src/main/res/values/strings.xml"));
        start(port, Path.of("stubs/service/fieldissue/data.txt"));
        System.out.println("Field-issue service stand-in on http://127.0.0.1:" + port + "/");
    }

    /** The port of the URL string in the app's strings.xml. */
    public static int urlPort(File strings) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        for (Node node = factory.newDocumentBuilder().parse(strings).getDocumentElement().getFirstChild();
                node != null; node = node.getNextSibling()) {
            if (node instanceof Element && "URL".equals(((Element) node).getAttribute("name"))) {
                return URI.create(node.getTextContent().trim()).getPort();
            }
        }
        throw new IllegalArgumentException("No URL string in " + strings);
    }

    /** Serves the tables of the data file until stopped. */
    public static HttpServer start(int port, Path data) throws IOException {
        Map<String, List<String[]>> tables = readTables(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, tables));
        server.start();
        return server;
    }

    private static Map<String, List<String[]>> readTables(Path data) throws IOException {
        Map<String, List<String[]>> tables = new HashMap<>();
        List<String[]> table = null;
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isBlank()) {
                continue;
            }
            if (line.startsWith("[")) {
                table = new ArrayList<>();
                tables.put(line.substring(1, line.indexOf(']')), table);
            } else {
                table.add(line.split("\\|", -1));
            }
        }
        return tables;
    }

    private static void answer(HttpExchange exchange, Map<String, List<String[]>> tables) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element request = firstElement(firstElement(envelope, "Body"), null);
            String method = request.getLocalName();
            if (!tables.containsKey(method)) {
                throw new IllegalArgumentException("Unknown method " + method);
            }
            Map<String, String> parameters = new HashMap<>();
            for (Node node = request.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    parameters.put(node.getLocalName(), node.getTextContent());
                }
            }
            body = String.format("<%sResponse xmlns=\"%s\"><%sResult>%s</%sResult></%sResponse>", method,
                    escape(request.getNamespaceURI()), method, diffgram(tables.get(method), KEYS.get(method), parameters), method, method);
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reply = String.format(ENVELOPE, body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The rows whose key columns equal the request's parameters, without the key columns; no rows, an empty diffgram. */
    private static String diffgram(List<String[]> table, List<String> keys, Map<String, String> parameters) {
        String[] columns = table.get(0);
        StringBuilder rows = new StringBuilder();
        for (String[] row : table.subList(1, table.size())) {
            boolean match = true;
            for (int i = 0; i < columns.length; i++) {
                match &= !keys.contains(columns[i]) || row[i].equals(parameters.get(columns[i]));
            }
            if (!match) {
                continue;
            }
            rows.append("<Table>");
            for (int i = 0; i < columns.length; i++) {
                if (!keys.contains(columns[i])) {
                    rows.append('<').append(columns[i]).append('>').append(escape(row[i])).append("</").append(columns[i]).append('>');
                }
            }
            rows.append("</Table>");
        }
        return "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">"
                + (rows.length() == 0 ? "" : "<NewDataSet xmlns=\"\">" + rows + "</NewDataSet>") + "</diffgr:diffgram>";
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("No " + (localName == null ? "element" : localName) + " in " + parent.getLocalName());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
