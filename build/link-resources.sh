#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes beside the app's, and links
# the app's resources with the libraries' through Debian's aapt: R classes for the app and each
# library, and one packed resource file (target/resources.ap_) with the assets.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes target/test-classes target/generated-sources/r

res_dirs=()
packages=()
for aar in "$aars"/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Robolectric's test runner needs androidx.test's classes; the app needs none of them.
    classes=target/classes
    [[ "$dir" == */monitor-* ]] && classes=target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=("$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # androidx.recyclerview's R is in src/main/java.
        [ "$package" != androidx.recyclerview ] && packages+=("$package")
    fi
done

# What aapt v1 can't read in these libraries' resources, rewritten in the unpacked copies.
for res in "${res_dirs[@]}"; do
    # Folders for API 30 and up name framework attributes and colours that framework-res lacks.
    find "$res" -maxdepth 1 -type d -regextype egrep -regex '.*-v([3-9][0-9])$' -exec rm -rf {} +
    find "$res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
        -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' \
        -e 's#<attr format="[a-z|]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' {} +
    find "$res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
done

# Macros go, and each use of one takes its value.
macros=target/macros.sed
{ grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "${res_dirs[@]}" || true; } |
    sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1"|\2"|g; s|@macro/\1<|\2<|g#' > "$macros"
if [ -s "$macros" ]; then
    for res in "${res_dirs[@]}"; do
        find "$res" -name '*.xml' -exec sed -i -E -e '/<macro name=/d' -f "$macros" {} +
    done
fi

extra_packages=$(IFS=:; echo "${packages[*]}")
args=(package -f -m --auto-add-overlay --no-version-vectors
      -M src/main/AndroidManifest.xml -I "$framework"
      -S src/main/res)
for res in "${res_dirs[@]}"; do
    args+=(-S "$res")
done
args+=(-A src/main/assets -J target/generated-sources/r --extra-packages "$extra_packages"
       -F target/resources.ap_)
aapt "${args[@]}"
