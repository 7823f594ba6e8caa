#!/usr/bin/env bash
# Build step, run by Maven before compile with the build directory (target) as its argument:
# unpacks each AAR that Maven copied into target/aar, puts its classes into target/classes where
# javac and surefire see them, then makes R (for the app and for every library package) and the
# resource table that Robolectric loads, with one aapt call.
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-$PWD/target}
res=() pkgs=()
for file in "$out"/aar/*.aar; do
  aar="${file%.aar}/"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"/classes
  done
  [ -d "$aar"res ] && res+=(-S "$aar"res)
  pkgs+=("$(grep -o 'package="[^"]*"' "$aar"AndroidManifest.xml | head -1 | cut -d'"' -f2)")
done
mkdir -p "$out"/generated-sources/r "$out"/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out"/generated-sources/r \
  -F "$out"/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out"/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.example.administrator.moshui
PROPS
