#!/usr/bin/env bash
# Build step run by pom.xml in generate-sources: copies the sources that compile into target/src
# (all of src/main/java and stubs/ but the left-out list given as $1), unpacks each AAR that the
# dependency plugin copied, makes R with Debian's aapt, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
left_out="${1:-}"

rm -rf "$T/src" && mkdir -p "$T/src" "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/generated-sources/r"
cp -r src/main/java/. "$T/src/"
[ -d stubs ] && for d in stubs/*/; do cp -r "$d". "$T/src/"; done
# the stand-in server's seed data goes on the class path
[ -d stubs/server ] && (cd stubs/server && find . -name '*.json' -exec cp --parents {} "../../$T/classes/" \;)
for f in $left_out; do rm -f "$T/src/$f"; done

res_args=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out="$T/aar/$name"
  if [ ! -d "$out" ]; then
    mkdir -p "$out" && unzip -qo "$aar" -d "$out"
    # Debian's aapt reads ids declared as <item type="id">, not the newer <id> tag.
    [ -d "$out/res" ] && find "$out/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  dest="$T/classes"
  [ "$name" = monitor ] && dest="$T/test-classes"
  [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$dest" -x 'META-INF/*'
  for j in "$out"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'; done
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_args+=(-S "$out/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.example.jiajiale
PROPS
