#!/bin/sh
# Unpacks the AARs (their classes into target/classes), packs src/main/res with their res into
# target/resources.ap_ with Debian's aapt, and writes R.java for the app and each AAR package.
set -e
cd "$(dirname "$0")"
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -o -q -d "$d" "$f"
  if [ -f "$d/classes.jar" ]; then
    unzip -o -q -d target/classes "$d/classes.jar" && unzip -o -q -d target/classes-aar "$d/classes.jar"
  fi
done
S=""; P=""
for d in target/aar/*/; do
  [ -d "$d/res" ] || continue
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# the maker's recycler library (com.qianfanyun.qfui.recycleview) shares the app's resources
P="$P:com.qianfanyun.qfui.recycleview"
mkdir -p target/generated-sources/r src/main/res
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "${P#:}"
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$(pwd)/target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=net.duohuo.magapp.binyangba
EOP
