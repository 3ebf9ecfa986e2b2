#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml from the first commit's R.java / R$*.java numbers.
With library res dirs as arguments it also writes values/ids.xml: every pinned id that no
library defines in values (an <id>/<item type="id"> or an attr enum/flag name)."""
import os, re, sys, glob
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'main')
ents = {}
for f in glob.glob(root + '/java/**/R*.java', recursive=True):
    m = re.search(r'/R(?:\$(\w+))?\.java$', f)
    if not m:
        continue
    s = open(f, encoding='utf-8').read()
    blocks = [(m.group(1), s)] if m.group(1) else re.findall(r'static final class (\w+)\s*\{(.*?)\n    \}', s, re.S)
    for t, body in blocks:
        for n, v in re.findall(r'static final int (\w+)\s*=\s*(-?\w+);', body):
            v = int(v, 0) & 0xffffffff
            assert ents.setdefault((t, n), v) == v, (t, n, f)
vals = os.path.join(root, 'res', 'values')
with open(os.path.join(vals, 'public.xml'), 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Pins the resource ids of the first commit\'s R classes. -->\n<resources>\n')
    for (t, n), v in sorted(ents.items(), key=lambda e: e[1]):
        o.write(f'    <public type="{t}" name="{n}" id="0x{v:08x}"/>\n')
    o.write('</resources>\n')
if len(sys.argv) > 1:
    lib = set()
    for d in sys.argv[1:]:
        for f in glob.glob(d + '/values*/*.xml'):
            s = open(f, encoding='utf-8').read()
            for tag in re.findall(r'<(?:id|enum|flag|item)\s[^>]*>', s):
                if not tag.startswith('<item') or 'type="id"' in tag:
                    lib.update(re.findall(r'\sname="(\w+)"', tag))
    with open(os.path.join(vals, 'ids.xml'), 'w') as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (t, n), v in sorted(ents.items(), key=lambda e: e[1]):
            if t == 'id' and n not in lib:
                o.write(f'    <item type="id" name="{n}"/>\n')
        o.write('</resources>\n')
print(len(ents), 'pinned')
