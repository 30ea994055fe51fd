#!/usr/bin/env python3
"""Works out which first-commit files do not compile yet and writes them into build-excludes.txt.

The patterns above the marker line are kept; below it the tool writes every file that kotlinc or javac
rejects against what is in the build now, repeating until what stays compiles as a whole.
Needs what `mvn -q generate-sources` leaves in target/ (class path, AAR classes, R).
Usage: python3 tools/outlist.py [--keep-going-file LOG]
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
sys.path.insert(0, os.path.join(ROOT, 'tools'))
import android_build  # noqa: E402

MARKER = '# -- Below: files that do not compile yet, written by tools/outlist.py (missing classes, members or resources) --'
T = os.path.join(ROOT, 'target', 'outlist')


def read_manual():
    lines = []
    with open(os.path.join(ROOT, 'build-excludes.txt')) as f:
        for line in f:
            if line.rstrip('\n') == MARKER:
                break
            lines.append(line)
    return lines


def candidates(manual):
    patterns = [android_build.pattern_regex(l.split('#', 1)[0].strip()) for l in manual if l.split('#', 1)[0].strip()]
    excluded = re.compile('^(?:%s)$' % '|'.join(patterns)) if patterns else None
    out = []
    for top in ('src/main/java', 'stubs'):
        for dirpath, _, files in os.walk(os.path.join(ROOT, top)):
            for name in files:
                if name.endswith(('.java', '.kt')):
                    rel = os.path.relpath(os.path.join(dirpath, name), ROOT)
                    if not (excluded and excluded.match(rel)):
                        out.append(rel)
    return sorted(out)


def error_files(output, pattern):
    bad = set()
    for m in pattern.finditer(output):
        path = os.path.relpath(os.path.join(ROOT, m.group(1)), ROOT)
        bad.add(path)
    return bad


def run_kotlin(files, cp):
    out = os.path.join(T, 'kotlin')
    subprocess.run(['rm', '-rf', out])
    os.makedirs(out)
    files = [f for f in files if os.path.exists(os.path.join(ROOT, f))]
    code, text = android_build.kotlinc([os.path.join(ROOT, f) for f in files], out, cp)
    with open(os.path.join(T, 'kotlin.log'), 'w') as f:
        f.write(text)
    with open(os.path.join(T, 'kotlin-rounds.log'), 'a') as f:
        f.write(text)
    bad = error_files(text, re.compile(r'^(?:e: )?(?:file://)?([^\s:]+\.kt):(?: \(|)\d+', re.M))
    # kotlinc stops at once, naming no file, on a class whose supertypes it cannot resolve: leave out its file.
    for name in re.findall(r'^\s+class ([\w.]+), unresolved supertypes', text, re.M):
        path = name.replace('.', '/')
        while path:
            found = [f for f in files if f.endswith('/' + path + '.java') or f.endswith('/' + path + '.kt')]
            if found:
                bad.update(found)
                break
            path = path.rpartition('/')[0] if '/' in path else ''
    if code != 0 and not bad:
        sys.exit('kotlinc failed without file errors; see ' + os.path.join(T, 'kotlin.log'))
    return bad, out


def run_java(files, cp):
    out = os.path.join(T, 'java')
    subprocess.run(['rm', '-rf', out])
    os.makedirs(out)
    args = ['-d', out, '-cp', cp, '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
            '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-implicit:none']
    args += [os.path.join(ROOT, f) for f in files if os.path.exists(os.path.join(ROOT, f))]
    with open(os.path.join(T, 'javac.args'), 'w') as f:
        f.write('\n'.join('"%s"' % a for a in args))
    p = subprocess.run(['javac', '-J-Xmx8g', '-J-Xss8m', '@' + os.path.join(T, 'javac.args')], capture_output=True, text=True)
    text = p.stdout + p.stderr
    with open(os.path.join(T, 'javac.log'), 'w') as f:
        f.write(text)
    with open(os.path.join(T, 'javac-rounds.log'), 'a') as f:  # every round's errors; the last round's log is empty
        f.write(text)
    bad = error_files(text, re.compile(r'^(/[^:\n]+\.java):\d+: error:', re.M))
    if p.returncode != 0 and not bad:
        sys.exit('javac failed without file errors; see ' + os.path.join(T, 'javac.log'))
    return bad


def java_rounds(files, cp):
    """Drops the .java files javac rejects until the rest compiles."""
    while True:
        bad = run_java(files, cp)
        print('javac: %d files rejected' % len(bad), flush=True)
        if not bad:
            return files
        files = [f for f in files if f not in bad]


def kotlin_rounds(files, cp):
    """Drops the .kt files kotlinc rejects until the rest compiles (java files are only read)."""
    while True:
        bad, out = run_kotlin(files, cp)
        print('kotlinc: %d files rejected' % len(bad), flush=True)
        if not bad:
            return files, out
        files = [f for f in files if f not in bad]


def main():
    os.makedirs(T, exist_ok=True)
    for log in ('javac-rounds.log', 'kotlin-rounds.log'):
        if os.path.exists(os.path.join(T, log)):
            os.remove(os.path.join(T, log))
    r = os.path.join(T, 'r-classes')  # a copy, so that an aapt run meanwhile does not pull R from under the compilers
    subprocess.run(['rm', '-rf', r])
    subprocess.run(['cp', '-r', os.path.join(ROOT, 'target', 'r-classes'), r], check=True)
    cp = ':'.join([android_build.class_path(), os.path.join(ROOT, 'target', 'aar-classes'), r])
    manual = read_manual()
    every = candidates(manual)
    all_java = [f for f in every if f.endswith('.java')]
    all_kotlin = [f for f in every if f.endswith('.kt')]
    # Start from every file, so that Java and Kotlin classes that need each other can come in together:
    # kotlinc reads the Java files that javac still takes, javac reads the classes kotlinc made.
    java, kotlin = all_java, all_kotlin
    while True:
        kotlin_before, java_before = kotlin, java
        kotlin, kotlin_out = kotlin_rounds(java + kotlin, cp)
        kotlin = [f for f in kotlin if f.endswith('.kt')]
        java = java_rounds(java, cp + ':' + kotlin_out)
        if kotlin == kotlin_before and java == java_before:
            break
    included = java + kotlin
    total = len(every)
    kept = set(included)
    out = [f for f in every if f not in kept]
    with open(os.path.join(ROOT, 'build-excludes.txt'), 'w') as f:
        f.writelines(manual)
        f.write(MARKER + '\n')
        f.writelines(l + '\n' for l in out)
    print('outlist: %d of %d files compile; %d left out' % (len(kept), total, len(out)))


if __name__ == '__main__':
    main()
