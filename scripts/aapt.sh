#!/usr/bin/env bash
# Makes R.java for the app, the POS library, the card-reader library and every AAR, and the
# resource apk that Robolectric loads: unzips the AARs, fixes what aapt v1 can't read, runs aapt.
# Usage: aapt.sh <project dir> <build dir>
set -euo pipefail
base=$1; out=$2
rm -rf "$out/aars" "$out/test-aars" "$out/generated-sources/r"
mkdir -p "$out/aars" "$out/test-aars" "$out/generated-sources/r"
for kind in main test; do
  dest=$out/aars; [ $kind = test ] && dest=$out/test-aars
  # aar-files keeps the copies of earlier builds: of two versions of one artifact only the newest is used
  declare -A newest=()
  for f in $(ls "$out"/aar-files/$kind/*.aar 2>/dev/null | sort -V); do
    n=$(basename "$f" .aar); newest[${n%-[0-9]*}]=$f
  done
  for f in "${newest[@]}"; do
    n=$(basename "$f" .aar); mkdir -p "$dest/$n"; unzip -qo "$f" -d "$dest/$n"
  done
  unset newest
done
res_args=(); pkgs=(com.galmelor.poslib com.fenvevo.merchant)
for d in "$out"/aars/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  # android:lStar (API 31, core 1.7+) is unknown to the API 29 framework aapt links against
  find "$d/res" -name '*.xml' -exec sed -i '/android:lStar/d' {} +
  res_args+=(-S "$d/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/resources.ap_" --extra-packages "$extra" --min-sdk-version 21 --target-sdk-version 29
