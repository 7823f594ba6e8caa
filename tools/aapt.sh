#!/usr/bin/env bash
# Build step, run by Maven before compile: unpacks each AAR that Maven copied into target/aar,
# puts its classes into target/classes where javac and surefire see them, then makes R (for the app and for every library
# package) and the resource table that Robolectric loads, with one aapt call.
set -euo pipefail
cd "$(dirname "$0")/.."
res=() pkgs=()
for file in target/aar/*.aar; do
  aar="${file%.aar}/"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  [ -d "$aar"res ] && res+=(-S "$aar"res)
  pkgs+=("$(grep -o 'package="[^"]*"' "$aar"AndroidManifest.xml | head -1 | cut -d'"' -f2)")
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.example.administrator.moshui
PROPS
