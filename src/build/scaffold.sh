#!/bin/bash
# Recomputes src/build/not-yet-compiled.txt: starts from an empty list and adds the files that fail to
# compile until the rest compiles. Run from the project root; logs go to target/scaffold-*.log.
L=src/build/not-yet-compiled.txt
: > $L
mkdir -p target
for i in $(seq 1 40); do
  mvn -B -o compile > target/scaffold-$i.log 2>&1
  if grep -q 'BUILD SUCCESS' target/scaffold-$i.log; then break; fi
  new=$(grep '^\[ERROR\]' target/scaffold-$i.log | grep -oE 'target/src-main/[^:]+\.(kt|java)' | sed 's|target/src-main/||' | sort -u)
  if [ -z "$new" ]; then grep '^\[ERROR\]' target/scaffold-$i.log | head -20; exit 1; fi
  printf '%s\n' $new | cat $L - | sort -u > target/scaffold.tmp && cp target/scaffold.tmp $L
done
wc -l < $L
