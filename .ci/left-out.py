#!/usr/bin/env python3
"""The build's list of left-out sources: the <excludes> of the compiler plugin in pom.xml.

  .ci/left-out.py --refresh   rewrites the list from target/gaps/excluded.txt (made by ../shared/gaps --compilable);
                              the list only ever shrinks: a committed source that was in the build is never
                              added to it (if it stops compiling, the build fails and says so)
  .ci/left-out.py --count     prints how many of the first commit's sources the build compiles
"""
import os, re, subprocess, sys

BEGIN, END = '<!-- LEFT-OUT-BEGIN -->', '<!-- LEFT-OUT-END -->'
ROOTS = ('src/main/java/', 'stubs/')

def git(*args):
    return subprocess.run(('git',) + args, capture_output=True, text=True, check=True).stdout

def listed(pom):
    block = pom[pom.index(BEGIN):pom.index(END)]
    return re.findall(r'<exclude>(.*?)</exclude>', block)

def relative(path):
    for root in ROOTS:
        if path.startswith(root):
            return path[len(root):]
    return path

def refresh(pom):
    new = {relative(line.strip()) for line in open('target/gaps/excluded.txt') if line.strip()}
    old = set(listed(pom))
    built = {relative(p) for p in git('ls-tree', '-r', '--name-only', 'HEAD').split()} - old if old else set()
    keep = sorted(new - built)
    body = ''.join(f'\n            <exclude>{p}</exclude>' for p in keep)
    start, end = pom.index(BEGIN) + len(BEGIN), pom.index(END)
    open('pom.xml', 'w').write(pom[:start] + body + '\n            ' + pom[end:])
    print(f'left out: {len(keep)} sources (was {len(old)})')

def count(pom):
    left_out = set(listed(pom))
    first = git('rev-list', '--max-parents=0', 'HEAD').split()[-1]
    sources = [p for p in git('ls-tree', '-r', '--name-only', first).split() if p.endswith('.java') and not re.search(r'\.\d+\.java$', p)]
    moved = {}
    for line in git('diff', '-M', '--name-status', first, 'HEAD').splitlines():
        parts = line.split('\t')
        if parts[0].startswith('R'):
            moved[parts[1]] = parts[2]
    built = 0
    for p in sources:
        now = moved.get(p, p)
        if os.path.isfile(now) and relative(now) not in left_out:
            built += 1
    print(f'first-commit sources compiled: {built} of {len(sources)}')

pom = open('pom.xml').read()
if sys.argv[1:] == ['--refresh']:
    refresh(pom)
elif sys.argv[1:] == ['--count']:
    count(pom)
else:
    sys.exit(__doc__)
