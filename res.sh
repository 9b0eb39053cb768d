#!/usr/bin/env bash
# Resource step of the build: unpacks the AARs that Maven copied to target/aar and target/test-aar,
# puts their classes on the class paths, runs aapt over the app's, the stand-ins' and the AARs'
# resources (R classes and a resource apk), and writes the file through which Robolectric finds
# the app.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=(-S src/main/res -S stubs/res)
pkgs=(com.netease.nim.uikit)
for kind in aar test-aar; do
  [ -d "$T/$kind" ] || continue
  out=$T/classes; [ $kind = test-aar ] && out=$T/test-classes
  for a in "$T/$kind"/*.aar; do
    d=$T/$kind-unpacked/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qqo "$j" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; }; done
    fi
    if [ $kind = aar ]; then
      [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
mkdir -p "$T/generated-test-resources/robolectric/com/android/tools"
cat > "$T/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.renbetec.notary
P
