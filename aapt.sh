#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to target/classes,
# their resources beside the app's into aapt, which writes R and packs target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
libs=""
packages=""
for aar in target/aars/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  rm -rf "$dir"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/*' -d target/classes; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt1 takes <item type="id"> where some AARs write <id>.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    libs="$libs -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $libs -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
  -J target/generated-sources/r -F target/resources.ap_
