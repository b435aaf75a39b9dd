#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs, writes R for the app's and the
# libraries' packages, and puts each AAR's classes on the class path (target/classes).
# Usage: aapt-package.sh <unpacked aars dir> <R source dir> <target dir>
set -euo pipefail
aars=$1; rdir=$2; target=$3
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$rdir" "$target/classes"
res_args=()
pkgs=(com.pansoft.dingdongfm3)
while read -r p; do pkgs+=("$p"); done < "$base/src/main/r-packages.txt"
# AARs built on the old support library are converted to AndroidX first (build-tools/Jetify.java)
jet=()
for a in "$aars"/*.aar; do
  case "$(basename "$a")" in
    refresh-layout-kernel-*|rxlifecycle-components-*|ucrop-*|tangram-*|vlayout-*|ultraviewpager-*|virtualview-*)
      [ -d "${a%.aar}" ] || jet+=("$a" "${a%.aar}.jetified.aar");;
  esac
done
if [ ${#jet[@]} -gt 0 ]; then
  java -cp "$(cat "$target/jetifier.cp")" "$base/build-tools/Jetify.java" "${jet[@]}"
  for ((i = 0; i < ${#jet[@]}; i += 2)); do mv "${jet[i+1]}" "${jet[i]}"; done
fi
for a in "$aars"/*.aar; do
  d="${a%.aar}"
  [ -d "$d" ] || unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$target/classes" 2>/dev/null; done
  if [ -d "$d/res" ]; then
    # aapt (v1) reads ids only in the <item type="id"> form
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^#' | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" -F "$target/resources.ap_" --extra-packages "$extra"
