#!/usr/bin/env bash
# Links the app's resources with those of its AAR libraries through Debian's aapt, writes the R
# classes, and unzips the AARs' classes where javac and the tests find them.
# Args: basedir builddir app-package framework-res.apk aapt classes-only-prefixes
set -euo pipefail
B=$1; T=$2; PKG=$3; FRAMEWORK=$4; AAPT=$5; CLASSES_ONLY=${6:-}
EX=$T/aars-exploded
rm -rf "$EX" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes"
mkdir -p "$EX" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes"

classes_only() { local n=$1 p; for p in ${CLASSES_ONLY//,/ }; do [[ $n == "$p"* ]] && return 0; done; return 1; }

# Steps 1 and 2: explode each AAR, unzip its classes (test scope to test-classes).
late=()
for scope in compile runtime provided test; do
  [ -d "$T/aars/$scope" ] || continue
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$EX/$name
    [ -d "$dir" ] && continue
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
    if classes_only "$name"; then late+=("$dir"); rm -rf "$dir/res" "$dir/assets"; continue; fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$out"; done
  done
done
for dir in "${late[@]}"; do
  [ -f "$dir/classes.jar" ] && unzip -q -n "$dir/classes.jar" -d "$T/classes"
done

# Step 3: rewrite the aapt2-only forms in the exploded resources.
for dir in "$EX"/*/res; do
  [ -d "$dir" ] || continue
  find "$dir" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$dir" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
done

# Step 4: aapt. The app's res first, then every library with resources; R for each library package
# (androidx.cardview keeps the R.java that the sources hold).
args=(); pkgs=()
for dir in "$EX"/*; do
  [ -d "$dir" ] || continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && args+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ] || { [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; }; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != androidx.cardview ] && pkgs+=("$p")
  fi
done
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay --max-res-version 29 \
  -M "$B/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$B/src/main/res" "${args[@]}" "${assets[@]}" \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"

# Step 5: point Robolectric at the resource table and the manifest.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
