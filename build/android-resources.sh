#!/usr/bin/env bash
# Puts the AARs copied by maven-dependency-plugin on the class path and runs aapt once.
# Usage: android-resources.sh <project dir> <build dir>   (run by the pom in generate-sources)
# - <build>/aar/main/*.aar: classes.jar and libs/*.jar into <build>/classes, res/ handed to aapt
# - <build>/aar/test/*.aar: classes.jar and libs/*.jar into <build>/test-classes
# - aapt makes R for the app and for each library (<build>/generated-sources/r) and <build>/resources.ap_
set -euo pipefail

base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
unpacked=$out/aar/unpacked

[ -f "$manifest" ] || { echo "android-resources: $manifest is missing" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-resources: $framework is missing (apt-get install android-framework-res)" >&2; exit 1; }
command -v aapt >/dev/null || { echo "android-resources: aapt is missing (apt-get install aapt)" >&2; exit 1; }

rm -rf "$unpacked"
mkdir -p "$unpacked" "$out/classes" "$out/test-classes"

# unzip one AAR into $unpacked/<kind>/<name> and its jars into the given class folder
unpack() {
  local aar=$1 dir=$2 classes=$3 jar
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  return 0
}

res_args=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
packages=()
shopt -s nullglob
for aar in "$out"/aar/main/*.aar; do
  dir=$unpacked/main/$(basename "$aar" .aar)
  unpack "$aar" "$dir" "$out/classes"
  pkg=$(grep -m 1 -o '[[:space:]]package="[^"]*"' "$dir/AndroidManifest.xml" | sed 's/.*package="\(.*\)"/\1/')
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects <id name=".."/> and a format on an android: attr
    for values in "$dir"/res/values*/*.xml; do
      sed -E -i \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        "$values"
    done
    res_args+=(-S "$dir/res")
  fi
  # a library needs an R when it has resources or when its classes use its R
  if [ -n "$pkg" ] && { [ -s "$dir/R.txt" ] ||
      { [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -acF "${pkg//.//}/R\$" >/dev/null; }; }; then
    packages+=("$pkg")
  fi
done
for aar in "$out"/aar/test/*.aar; do
  unpack "$aar" "$unpacked/test/$(basename "$aar" .aar)" "$out/test-classes"
done

rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$framework" "${res_args[@]}" \
  -J "$out/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$out/resources.ap_"
echo "android-resources: R for the app and $extra"
