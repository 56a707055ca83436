#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars into target/classes, makes com.fenvarix.R
# (and the same ids as com.cybetor.R and each AAR's R) with aapt, and makes the stand-in
# server's keystore. Run by Maven in generate-sources.
set -e
T=${1:-target}; OUT=$T/classes; X=$T/aar-x
mkdir -p $OUT $X $T/generated-sources/r
RES=(); PKGS=com.cybetor
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); d=$X/$name
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $OUT -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
    touch "$d"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --custom-package com.fenvarix --extra-packages "$PKGS" -F $T/resources.ap_
# Robolectric's view of the app: manifest, resources and the resource table aapt made.
C=$T/test-classes/com/android/tools; mkdir -p $C
cat > $C/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.fenvarix
PROPS
KS=$T/stub-server.jks
if [ ! -f $KS ]; then
  SAN=$(grep -v '^#' stubs/hosts | tr -s ' ' '\n' | grep -v '^127' | grep . | sed 's/^/dns:/' | paste -sd,)
  keytool -genkeypair -keystore $KS -storepass changeit -keypass changeit -alias stub -keyalg RSA \
    -keysize 2048 -validity 3650 -dname CN=api.example -ext SAN=$SAN,ip:127.0.0.1 >/dev/null 2>&1
fi
