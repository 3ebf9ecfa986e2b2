#!/usr/bin/env python3
"""Checks that every id pinned in res/values/public.xml has that number in target/resources.ap_."""
import os, re, subprocess, sys
base = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..')
pinned = re.findall(r'<public type="(\w+)" name="(\w+)" id="0x(\w+)"', open(base + '/src/main/res/values/public.xml').read())
dump = subprocess.run(['aapt', 'dump', 'resources', base + '/target/resources.ap_'], capture_output=True, text=True).stdout
have = {(t, n): v for v, t, n in re.findall(r'resource 0x(\w+) [\w.]+:(\w+)/(\w+):', dump)}
bad = [(t, n, v) for t, n, v in pinned if have.get((t, n)) != v]
print(f'{len(pinned) - len(bad)} of {len(pinned)} pinned ids hold', *bad[:20], sep='\n')
sys.exit(1 if bad else 0)
