#!/usr/bin/env bash
# Links the app's and the libraries' Android resources with Debian's aapt (mvn runs it in
# generate-sources, after tools/setup_deps.py unpacked the libraries' res/): one resource apk that
# Robolectric reads, and an R class per library package with that apk's ids. The committed
# R.java stays the app's R; public.xml keeps its ids.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aapt
gen=target/generated-sources/aapt
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/test-classes/com/android/tools
res=()
pkgs=()
while read -r pkg dir; do
  res+=(-S "$dir/res")
  pkgs+=("$pkg")
done < target/aars/packages.txt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F "$out/resources.ap_"
rm "$gen/com/obsania/app/R.java"
# android:lStar was dropped from androidx.core's resources (aapt v1 doesn't know it); its code still
# reads the index, which becomes an alias of the library's own lStar.
sed -i 's/^\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' \
  "$gen/androidx/core/R.java"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.obsania.app
PROPS
