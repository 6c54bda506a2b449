#!/usr/bin/env bash
# Puts each AAR's classes into target/classes and writes its R class from its R.txt
# (the library code reads its own resource ids through R, which an AAR does not hold).
set -euo pipefail
target="$1"
classes="$target/classes"
rsrc="$target/generated-sources/r"
work="$target/aar-unpacked"
mkdir -p "$classes" "$rsrc" "$work"
k=0
for aar in "$target"/aars/*.aar; do
  k=$((k + 1))
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$work/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar" classes.jar AndroidManifest.xml R.txt 2>/dev/null || true)
  [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
  [ -s "$dir/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
  [ -n "$pkg" ] || continue
  out="$rsrc/${pkg//.//}"
  mkdir -p "$out"
  # R.txt gives 0 for every id: each id gets a value of its own, unique across the AARs (view tags use them as keys)
  awk -v pkg="$pkg" -v base=$((0x7e000000 + k * 0x10000)) '
    { type = $2; if (!(type in seen)) { seen[type] = 1; order[++n] = type }
      name = $3; value = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      if ($1 == "int[]") { gsub(/[{}]/, "", value); line = "public static int[] " name " = new int[] {" value "};" }
      else { if (type != "styleable") value = sprintf("0x%x", base + NR); line = "public static int " name " = " value ";" }
      body[type] = body[type] "    " line "\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) print "  public static final class " order[i] " {\n" body[order[i]] "  }"
          print "}" }' "$dir/R.txt" > "$out/R.java"
done
