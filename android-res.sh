#!/bin/bash
# Android resource step for a Maven-only build (no Android SDK, no Gradle).
# Called by exec-maven-plugin in generate-sources:  android-res.sh <basedir> <build dir>
# 1. installs Debian's aapt + android-framework-res when missing;
# 2. unpacks every AAR copied by maven-dependency-plugin into <build>/aar/<scope>/;
#    their classes go to <build>/aar-classes/<scope>/ (added to the class paths by the pom);
# 3. runs aapt once: R.java for the app and every AAR package, plus <build>/resources.ap_
#    (compiled manifest + resources + assets) for Robolectric;
# 4. writes Robolectric's test_config.properties into <build>/test-classes.
set -euo pipefail
base=$(cd "$1" && pwd); out=$(mkdir -p "$2" && cd "$2" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk

if [ ! -x /usr/bin/aapt ] || [ ! -f "$FW" ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get install -y -q aapt android-framework-res \
    || { apt-get update -q && apt-get install -y -q aapt android-framework-res; }
fi

rm -rf "$out/aar-x" "$out/aar-classes" "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_args=(-S "$base/src/main/res"); pkgs=()
for scope_dir in "$out"/aar/*/; do
  scope=$(basename "$scope_dir"); cls="$out/aar-classes/$scope"; mkdir -p "$cls"
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    x="$out/aar-x/$(basename "$aar" .aar)"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$cls"
    done
    [ "$scope" = test ] && continue          # test-only AARs (androidx.test:monitor): classes only
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then res_args+=(-S "$x/res"); fi
    p=$(tr '\n' ' ' < "$x/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && pkgs+=("$p")
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$FW" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=cn.mivinix.sz.florasz
PROPS
