#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the Android libraries that are served only as
# AARs/apklibs (classes onto the class path, res to aapt) and makes R and resources.ap_ with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
LIBS=$T/android-libs
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/generated-sources/pulltorefresh $T/android
res_args=()
packages=(com.seldador.smart)
for aar in $LIBS/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$LIBS/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  out=$T/classes
  case "$name" in androidx.test.*) out=$T/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  case "$name" in androidx.test.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for apklib in $LIBS/*.apklib; do
  [ -f "$apklib" ] || continue
  dir=$LIBS/$(basename "$apklib" .apklib)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$apklib" -d "$dir"
  fi
  cp -r "$dir"/src/* $T/generated-sources/pulltorefresh/
  res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK \
  -J $T/generated-sources/r \
  --extra-packages "$extra" \
  -F $T/android/resources.ap_
# The first commit's R.java is excluded from Maven's compile, and that exclude matches aapt's R too:
# compile aapt's com.welleno.wawu.R here.
javac -nowarn -encoding UTF-8 --release 17 -d $T/classes $T/generated-sources/r/com/welleno/wawu/R.java
