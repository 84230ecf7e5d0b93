#!/usr/bin/env python3
"""Build aid. Regenerates src/main/res/values/public.xml (and ids.xml) so that every name that the first commit's
R files give, and that res/ defines, keeps its given id. Run from the repo root after adding resources."""
import os, re, subprocess, glob
first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
given = {}  # (type, name) -> id
for f in ['R.java', 'R.2.java', 'R.3.java', 'R.4.java']:
    src = subprocess.run(['git', 'show', f'{first}:src/main/java/com/sellavio/easysee360/{f}'], capture_output=True, text=True).stdout
    typ = None
    for line in src.splitlines():
        m = re.search(r'static final class (\w+)', line)
        if m: typ = m.group(1); continue
        m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', line)
        if m and typ: given[(typ, m.group(1))] = '0x%08x' % int(m.group(2), 0)
# DevListAdapter writes three drawable ids as numbers ("drawable://2130838373" ...); the R files name none of
# them, so the placeholders that stand there are pinned to those numbers under names of their own.
given.update({('drawable', 'dev_pic_elchost'): '0x7f020365', ('drawable', 'dev_pic_type90'): '0x7f0201f0',
              ('drawable', 'dev_pic_type80'): '0x7f020427'})
res = 'src/main/res'
defined = set(); ids = set()
for d in sorted(os.listdir(res)):
    base = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        p = os.path.join(res, d, f)
        if f in ('public.xml', 'ids.xml') and base == 'values':
            continue
        text = open(p, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
        ids.update(re.findall(r'@\+id/(\w+)', text))
        if base == 'values':
            for tag, name in re.findall(r'<(string|color|dimen|integer|bool|style|string-array|integer-array|array|attr|declare-styleable|plurals)\s[^>]*?name="([\w.]+)"', text):
                t = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                defined.add((t, name.replace('.', '_')))
            for t, name in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text) + [(b, a) for a, b in re.findall(r'<item\s+name="(\w+)"\s+type="(\w+)"', text)]:
                (ids.add(name) if t == 'id' else defined.add((t, name)))
        else:
            defined.add((base, f.split('.')[0]))
pinned_ids = sorted(n for n in ids if ('id', n) in given)
with open(os.path.join(res, 'values', 'ids.xml'), 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Generated: the ids that public.xml pins. -->\n<resources>\n')
    o.writelines(f'    <item type="id" name="{n}"/>\n' for n in pinned_ids)
    o.write('</resources>\n')
defined |= {('id', n) for n in pinned_ids}
with open(os.path.join(res, 'values', 'public.xml'), 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Generated: keeps the ids that the first commit\'s R files give. -->\n<resources>\n')
    for (t, n), i in sorted(given.items(), key=lambda kv: kv[1]):
        if (t, n) in defined:
            o.write(f'    <public type="{t}" name="{n}" id="{i}"/>\n')
    o.write('</resources>\n')
print(f'pinned {sum(1 for k in given if k in defined)} of {len(given)} given names')
