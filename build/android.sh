#!/usr/bin/env bash
# The Android part of the Maven build (no Android SDK here): puts the AARs' classes on the class
# path, links src/main/res with the AARs' resources through Debian's aapt, writes the resource apk
# Robolectric reads and the R classes (ralsalin.generico, ralsalin.genericolib and each library's).
set -euo pipefail
OUT=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT/classes" "$OUT/aar" "$OUT/generated-sources/r"

packages=ralsalin.genericolib
res_args=()
for aar in "$OUT"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$OUT/aar/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$OUT/classes"
        done
        if [ -d "$dir/res" ]; then
            # aapt1 reads resources written for aapt2 after three mechanical fixes.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/(<attr name="android:[A-Za-z_]+") format="[^"]*"/\1/g' \
                -e 's/<attr format="[^"]*" (name="android:[A-Za-z_]+")/<attr \1/g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's/"@id\//"@+id\//g' {} +
        fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages="$packages:$pkg"
    fi
done

python3 build/public_ids.py src/main/res "$OUT/public-res/values/public.xml"

rm -rf "$OUT/generated-sources/r" && mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res -S "$OUT/public-res" -S stubs/res "${res_args[@]}" -A src/main/assets \
    --custom-package ralsalin.generico --extra-packages "$packages" \
    -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"
rm -f "$OUT/generated-sources/r/ralsalin/generico/Manifest.java"  # the first commit keeps its own
