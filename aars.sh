#!/bin/sh
# Unpacks the AARs the build needs into target/aar/<name>/ and makes R and the resource package with aapt.
set -e
repo=$1
mkdir -p target/aar target/generated-sources/r target/classes/com/android/tools
res="" pkgs=""
for a in $(find "$repo/com/android/support" "$repo/androidx/test/monitor/1.8.0" -name '*.aar' -path '*25.3.1*' -o -name 'monitor-1.8.0.aar'); do
  n=$(basename "$a" .aar); d=target/aar/$n
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$a")
  case $n in monitor-*) ;; *) for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd target/classes && jar xf "../../$j"); done;; esac
  [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ] && res="$res -S $d/res" && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r --extra-packages "${pkgs#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.calvivio.mnetapp\n' "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/classes/com/android/tools/test_config.properties
