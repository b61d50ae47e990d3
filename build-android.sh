#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes into target/classes and
# builds R and the resource package (target/resources.ap_) with Debian's aapt.
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/generated-sources/aapt" "$T/tmp" "$T/aar-unpacked"
res=() pkgs=""
for a in "$T"/aar/*.aar; do
  d="$T/aar-unpacked/$(basename "$a" .aar)"
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A src/main/assets --extra-packages "${pkgs#:}" -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
