#!/usr/bin/env bash
# Runs in Maven's initialize phase (pom.xml). It
#  1. unpacks the AARs that copy-dependencies put in target/aar-files and puts their classes on the
#     class path (target/classes);
#  2. makes R and the resource APK with Debian's aapt from src/main/res and the AARs' resources;
#  3. writes Robolectric's test_config.properties;
#  4. copies src/main/java to target/main-sources, less the files that left-out.txt names.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-config/com/android/tools

# 1. AARs
extra_packages=()
res_dirs=()
for aar in $T/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -e "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "../../../$aar")
    if [ -d "$dir/res" ]; then
      # aapt 1 reads neither <id name=".."/> nor format= on android: attributes in styleables
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g;
        s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};'
    fi
    touch "$dir/.stamp"
  fi
  # the classes go to target/classes; their stamp lives there too, so removing target/classes
  # (to drop classes of files that left the build) brings them back
  if [ ! -e "$T/classes/.aar-stamps/$name" ]; then
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$j" ] && (cd $T/classes && jar xf "../../$j")
    done
    mkdir -p "$T/classes/.aar-stamps" && touch "$T/classes/.aar-stamps/$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
    extra_packages+=("$pkg")
  fi
done

# 2. R and the resource APK
rm -rf $T/generated-sources/r/*
joined=$(IFS=:; echo "${extra_packages[*]:-}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r ${joined:+--extra-packages "$joined"} \
  -F $T/resources.apk

# 3. Robolectric's binary resources
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.lorberix
PROPS

# 4. the sources that compile: all of src/main/java less left-out.txt (one path or glob a line,
#    relative to src/main/java; # starts a comment)
rm -rf $T/main-sources
cp -a src/main/java $T/main-sources
shopt -s globstar nullglob
while IFS= read -r line; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -n "$line" ] || continue
  for f in $T/main-sources/$line; do rm -rf "$f"; done
done < left-out.txt
