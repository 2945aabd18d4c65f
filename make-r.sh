#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after copy-dependencies has put the AARs in
# target/aars: unpacks their classes into target/classes, makes R and target/resources.ap_ with
# Debian's aapt from src/main/res and the AARs' res/, and tells Robolectric where they are.
set -e
S=""
PACKAGES=""
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then
        # aapt v1 knows neither <id name=...>, format= on android: attributes, nor "@id/" before "@+id/".
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        S="$S -S $dir/res"
        PACKAGES="$PACKAGES${PACKAGES:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
rm -rf target/classes/META-INF target/gen
mkdir -p target/gen
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages "$PACKAGES" \
    -J target/gen -F target/resources.ap_
javac -nowarn -d target/classes $(find target/gen -name R.java)
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.jalberen.nitolniloy.NOFieldIssue
END
