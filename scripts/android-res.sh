#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes (so they are on the
# compile and test class paths), their res/ go to aapt together with src/main/res. aapt writes R.java for
# the app and for each library package, and the binary resource apk that Robolectric loads
# (named in src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/aar-unpacked
# Nothing to do when the resource apk is newer than everything it is made from.
if [ -f "$target/resources.ap_" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$target/aar" "$0" \
    -newer "$target/resources.ap_" -print -quit)" ]; then
  exit 0
fi
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$aar")
  jars=("$dir"/classes.jar)
  [ -d "$dir/libs" ] && jars+=("$dir"/libs/*.jar)
  for jar in "${jars[@]}"; do
    [ -f "$jar" ] || continue
    case "$name" in
      # The swipe layout is built on the support library: its references move to AndroidX.
      library-1.2.0)
        printf '%s\n' \
          'rule android.support.v7.widget.** androidx.recyclerview.widget.@1' \
          'rule android.support.v4.widget.ViewDragHelper** androidx.customview.widget.ViewDragHelper@1' \
          'rule android.support.v4.view.** androidx.core.view.@1' > "$dir/rules.txt"
        java -jar "$target/tools/jarjar.jar" process "$dir/rules.txt" "$jar" "$jar.x" >/dev/null
        mv "$jar.x" "$jar" ;;
    esac
    (cd "$target/classes" && jar xf "$OLDPWD/$jar")
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt (v1) knows ids as <item type="id">, not as the <id> tag that newer AARs carry.
    # It also refuses a format on a framework attribute that a styleable names again.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    # and an @id that a layout names before it declares it.
    find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/="@id\//="@+id\//g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
