#!/bin/sh
# Regenerates src/build/fwstub: a package "android" holding the attrs public in android-all (API 35)
# but missing from Debian's framework-res.apk (API 29), at their real ids. The pom builds it with aapt -x.
set -e
export LC_ALL=C
cd "$(dirname "$0")"
REPO=${M2_REPO:-$HOME/.m2/repository}
V=15-robolectric-14663667-2
JAR=$REPO/org/robolectric/android-all/$V/android-all-$V.jar
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
[ -f "$JAR" ] || mvn -B -q dependency:get -Dartifact=org.robolectric:android-all:$V -Dtransitive=false
T=$(mktemp -d)
javap -constants -cp "$JAR" 'android.R$attr' |
  sed -n 's/.* static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' | sort > "$T/new"
aapt dump resources "$FW" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$T/old"
mkdir -p fwstub/res/values
printf '<?xml version="1.0" encoding="utf-8"?>\n<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > fwstub/AndroidManifest.xml
join -v1 "$T/new" "$T/old" | sort -k2n | awk '
  BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" }
  { printf "  <attr name=\"%s\"/>\n", $1; p = p sprintf("  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2) }
  END { printf "%s</resources>\n", p }' > fwstub/res/values/attrs.xml
rm -rf "$T"
echo "fwstub: $(grep -c '<public' fwstub/res/values/attrs.xml) attrs"
