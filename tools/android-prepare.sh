#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml).
#  - unpacks every AAR Maven resolved; puts classes.jar + libs/*.jar contents into
#    target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  - compiles resources with Debian's aapt against the Android 10 framework-res.apk:
#    R.java for the app package and every AAR package, plus a resources APK for Robolectric
#  - writes com/android/tools/test_config.properties for Robolectric's BINARY resources mode
# Usage: android-prepare.sh <project basedir> <build directory>
set -euo pipefail

base=$(cd "$1" && pwd)
build=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}
manifest=$base/src/main/AndroidManifest.xml

if ! command -v "$aapt" >/dev/null 2>&1 || [ ! -f "$framework" ]; then
  echo "android-prepare: need '$aapt' and $framework (apt-get install aapt android-framework-res fonts-dejavu-core)" >&2
  exit 1
fi

aar_dir=$build/aar
gen=$build/generated-sources/aapt
out=$build/android
classes=$build/classes
test_classes=$build/test-classes
rm -rf "$aar_dir" "$gen" "$out" "$build/assets"
mkdir -p "$aar_dir" "$gen" "$out" "$classes" "$test_classes/com/android/tools" "$build/tmp"

# unzip is much faster than one JVM per archive; fall back to the JDK's jar tool
extract() { # <zip> <dest dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

# build-classpath writes one line, entries separated by ':'
read_list() { tr ':' '\n' < "$1" | sed '/^[[:space:]]*$/d'; }
mapfile -t main_aars < <(read_list "$build/aars-main.txt")
mapfile -t all_aars < <(read_list "$build/aars-all.txt")

is_main() { local a; for a in "${main_aars[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

res_args=(-S "$base/src/main/res")
packages=()
i=0
for aar in "${all_aars[@]}"; do
  i=$((i + 1))
  dir=$(printf '%s/%03d-%s' "$aar_dir" "$i" "$(basename "$aar" .aar)")
  extract "$aar" "$dir"
  if is_main "$aar"; then dest=$classes; else dest=$test_classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && extract "$jar" "$dest"
  done
  # library code references <its package>.R, so aapt must generate an R for it
  if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -d "$dir/res" ]; then
      # aapt (v1) does not know the aapt2 shorthand <id name="x"/>; rewrite it as <item type="id" .../>
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
    fi
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
# The fonts that EditingActivity loads from assets are copies of Debian's DejaVu faces (fonts-dejavu-core)
fonts=${FONT_DIR:-/usr/share/fonts/truetype/dejavu}
faces=(DejaVuSans DejaVuSerif DejaVuSansMono DejaVuSansCondensed)
mkdir -p "$build/assets/font"
i=0
for name in f1.otf f2.otf f3.ttf f4.ttf f5.ttf f6.ttf f7.ttf f8.ttf f9.ttf f10.ttf f11.ttf f12.ttf f13.ttf \
    f14.ttf f15.ttf f17.ttf "Kingthings Inkydinky.ttf"; do
  cp "$fonts/${faces[$((i % 4))]}.ttf" "$build/assets/font/$name"
  i=$((i + 1))
done
assets=(-A "$build/assets")

"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" \
  "${res_args[@]}" \
  "${assets[@]}" \
  -I "$framework" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
cat > "$test_classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
EOF
echo "android-prepare: ${#all_aars[@]} AARs, R for $app_pkg + ${#packages[@]} library packages"
