#!/usr/bin/env python3
"""Rewrites the excludes block of pom.xml: the first-commit files that do not compile yet.
Compiles src/main/java without a source path, drops each file that has an error, and repeats until the
rest compiles on its own. Run after `mvn clean generate-sources` (stale classes of the project in
target/classes would pass files whose sources are excluded), from the repo root."""
import glob, os, re, subprocess, sys, tempfile
subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True,
               stdout=subprocess.DEVNULL)
cp = open('target/cp.txt').read().strip() + os.pathsep + 'target/classes'
keep = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
allf = list(keep)
gen = glob.glob('target/generated-sources/r/**/*.java', recursive=True) + glob.glob('stubs/java/**/*.java', recursive=True)
out = tempfile.mkdtemp()
while True:
    open('target/excl-files.txt', 'w').write('\n'.join(keep + gen))
    p = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-proc:none',
                        '-implicit:none', '-sourcepath', '', '-Xmaxerrs', '1000000', '-d', out, '-cp', cp,
                        '@target/excl-files.txt'], capture_output=True, text=True)
    bad = {os.path.normpath(m) for m in re.findall(r'^(\S+\.java):\d+: error', p.stderr, re.M)}
    print(len(keep), 'files,', len(bad), 'with errors', file=sys.stderr)
    if not bad:
        break
    if not bad & {os.path.normpath(f) for f in keep}:
        sys.exit('errors outside src/main/java:\n' + p.stderr[:3000])
    keep = [f for f in keep if os.path.normpath(f) not in bad]
excl = sorted(set(allf) - set(keep))
block = ''.join('            <exclude>%s</exclude>\n' % f[len('src/main/java/'):] for f in excl)
pom = open('pom.xml').read()
pom = re.sub(r'(<!-- EXCLUDES-BEGIN[^\n]*\n).*?(<!-- EXCLUDES-END)', lambda m: m.group(1) + block + m.group(2),
             pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('excluded', len(excl), 'of', len(allf))
