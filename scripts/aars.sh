#!/usr/bin/env bash
# Build step run by Maven from target/: puts the classes of every AAR on the class path and runs
# Debian's aapt once over the app's and the AARs' resources, making R for the app and each library.
set -euo pipefail
base="$1"
rm -rf aar && mkdir -p aar classes test-classes/com/android/tools generated-sources/r
res=() pkgs=()
for f in $(find aars -name '*.aar' | sort); do
  d="aar/$(basename "$f" .aar)"
  out=classes; case "$f" in aars/test/*) out=test-classes ;; esac
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$out"; done
  if [ "$out" = classes ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.live.riadtv
PROPS
