#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go into target/classes,
# their res/ is linked with the app's by aapt, which writes R and the resource APK Robolectric loads.
set -e
T=target
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes/com/android/tools $T/generated-sources/r
res=() pkgs=()
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/classes/com/android/tools/test_config.properties
