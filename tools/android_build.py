#!/usr/bin/env python3
"""The Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar and libs/*.jar go
   to target/aar-classes, linked into target/classes (target/test-aar-classes for the test-only androidx.test ones), their res/ to
   target/aar-res, with aapt1's fix for `<id name=".."/>` in values files.
2. Runs Debian's aapt over src/main/res and the AARs' res against framework-res.apk: R.java for the app's
   package and every R package the code imports (target/generated-sources/r), and the resource package
   that Robolectric loads (target/resources.ap_, named in com/android/tools/test_config.properties); R is
   compiled here, once, into target/r-classes and linked into target/classes. The manifest both read is
   target/AndroidManifest.xml: src/main/AndroidManifest.xml with the AARs' components and permissions merged in.
3. Gathers src/main/java and stubs/ into target/gathered-sources (src/test/java into gathered-test-sources),
   less the files that build-excludes.txt names (Ant-style patterns, one a line; '#' starts a comment).
`android_build.py kotlin` (compile phase) runs kotlinc, with the kotlin-android-extensions plugin over src/main/res,
on the gathered .kt files (the .java ones beside them for reference) into target/classes; javac follows.
"""
import io, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_PACKAGES = ['cn.v6', 'cn.v6.dynamic', 'com.example.im6moudle', 'cn.v6.garnetro.user', 'cn.v6.garnetro.v6library',
              'com.enjoy.bulletchat', 'cn.v6.garnetro.pk', 'cn.v6.garnetro.login', 'cn.v6.giftanim', 'cn.v6.smallvideo',
              'cn.v6.giftbox', 'cn.v6.garnetro.surfaceanim', 'cn.v6.garnetro.v6recharge', 'io.rong.imkit',
              'cn.v6.garnetro.v6streamer', 'cn.v6.frameworks.recharge', 'com.lib.adapter.extension', 'com.widgetview',
              'com.v6.base', 'cn.v6.loverooms', 'cn.v6.push', 'tv.danmaku.ijk.media.example', 'com.selnoro.emojilibrary',
              'cn.v6.garnetro.share']
ID_TAG = re.compile(rb'<id name="([^"]+)"\s*/>')


def unpack_aars():
    aars = os.path.join(T, 'aars')
    packages = []
    res_dirs = []
    manifests = []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith('.aar'):
            continue
        base = name[:-4]
        out = os.path.join(T, 'aar-res', base)
        classes = os.path.join(T, 'test-aar-classes' if name.startswith('androidx.test') else 'aar-classes')
        stamp = os.path.join(out, '.unpacked')
        source = os.path.join(aars, name)
        if name.startswith(SUPPORT_LIBRARY_AARS):
            source = jetify(source)
        with zipfile.ZipFile(source) as aar:
            manifest = aar.read('AndroidManifest.xml').decode('utf-8')
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            if not name.startswith('androidx.test'):
                manifests.append(manifest)
            if not os.path.exists(stamp):
                for entry in aar.namelist():
                    if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                            for member in jar.namelist():
                                if member.endswith(('.class', '.kotlin_module')) or not (member.endswith('/') or member.startswith('META-INF/')):
                                    jar.extract(member, classes)
                    elif entry.startswith('res/') and not entry.endswith('/'):
                        data = aar.read(entry)
                        if entry.startswith('res/values'):
                            data = ID_TAG.sub(rb'<item type="id" name="\1"/>', data)
                        path = os.path.join(out, entry)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, 'wb') as f:
                            f.write(data)
                os.makedirs(out, exist_ok=True)
                open(stamp, 'w').close()
        if os.path.isdir(os.path.join(out, 'res')) and not name.startswith('androidx.test'):
            res_dirs.append(os.path.join(out, 'res'))
    if not os.path.exists(os.path.join(T, 'classes', 'androidx')):
        os.makedirs(os.path.join(T, 'classes'), exist_ok=True)
        subprocess.run(['cp', '-al', os.path.join(T, 'aar-classes') + '/.', os.path.join(T, 'classes')], check=True)
    return packages, res_dirs, manifests


ANDROID_NS = 'http://schemas.android.com/apk/res/android'
COMPONENTS = ('activity', 'activity-alias', 'service', 'receiver', 'provider')


def merge_manifest(manifests):
    """Writes target/AndroidManifest.xml: the app's manifest plus each AAR's permissions and application components
    (as Gradle's manifest merger would; the app's own entry wins), ${applicationId} being the app's package."""
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    name = '{%s}name' % ANDROID_NS
    tree = ET.parse(os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
    root = tree.getroot()
    app = root.find('application')
    package = root.get('package')
    declared = {e.get(name) for e in root.iter() if e.get(name)}
    for manifest in manifests:
        lib = ET.fromstring(manifest.replace('${applicationId}', package))
        lib_app = lib.find('application')
        entries = lib.findall('uses-permission')
        entries += [e for e in (list(lib_app) if lib_app is not None else []) if e.tag in COMPONENTS]
        for e in entries:
            if e.get(name).startswith('.'):
                e.set(name, lib.get('package') + e.get(name))
            if e.get(name) in declared:
                continue
            declared.add(e.get(name))
            if e.tag == 'uses-permission':
                root.insert(list(root).index(app), e)
            else:
                app.append(e)
    merged = os.path.join(T, 'AndroidManifest.xml')
    tree.write(merged, encoding='utf-8', xml_declaration=True)
    return merged


# AARs still built on android.support, rewritten to androidx by jetifier before use.
SUPPORT_LIBRARY_AARS = ('com.daimajia.swipelayout.', 'com.yalantis.ucrop-')


def jetify(aar):
    out = os.path.join(T, 'aars-jetified', os.path.basename(aar))
    if not os.path.exists(out):
        os.makedirs(os.path.dirname(out), exist_ok=True)
        cp = [m2_jar('com.android.tools.build.jetifier', a, '1.0.0-beta10') for a in ('jetifier-processor', 'jetifier-core')]
        cp += [m2_jar('org.ow2.asm', a, '8.0.1') for a in ('asm', 'asm-util', 'asm-commons', 'asm-tree', 'asm-analysis')]
        cp += [m2_jar('org.jdom', 'jdom2', '2.0.6'), m2_jar('com.google.code.gson', 'gson', '2.8.6'),
               m2_jar('org.jetbrains.kotlin', 'kotlin-stdlib', KOTLIN)]
        subprocess.run(['java', '-cp', ':'.join(cp), os.path.join(ROOT, 'tools', 'Jetify.java'), aar, out], check=True)
    return out


def run_aapt(packages, res_dirs, manifest):
    gen = os.path.join(T, 'generated-sources', 'r')
    fresh = '%s.%d' % (gen, os.getpid())
    os.makedirs(fresh)
    extra = [p for p in R_PACKAGES + packages if p != 'cn.v6.garnetro']
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK,
           '-J', fresh, '-F', os.path.join(T, 'resources.ap_'), '--extra-packages', ':'.join(dict.fromkeys(extra))]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in [os.path.join(ROOT, 'src/main/res')] + res_dirs:
        cmd += ['-S', d]
    try:
        subprocess.run(cmd, check=True)
    except subprocess.CalledProcessError:
        shutil.rmtree(fresh)
        raise
    # Swapped in whole, so that a compiler reading R meanwhile sees the old or the new set.
    if os.path.isdir(gen):
        os.rename(gen, fresh + '.old')
    os.rename(fresh, gen)
    shutil.rmtree(fresh + '.old', ignore_errors=True)
    # The R classes are large and change only with the resources: compiled here, once, for kotlinc and javac.
    sources = [os.path.join(d, n) for d, _, fs in os.walk(gen) for n in fs if n.endswith('.java')]
    r_classes = os.path.join(T, 'r-classes')
    shutil.rmtree(r_classes, ignore_errors=True)
    subprocess.run(['javac', '-J-Xmx6g', '-d', r_classes, '-nowarn', '-encoding', 'UTF-8',
                    '-source', '8', '-target', '8'] + sources, check=True, stderr=subprocess.DEVNULL)
    subprocess.run(['cp', '-rl', '--remove-destination', r_classes + '/.', os.path.join(T, 'classes')], check=True)
    config = os.path.join(T, 'test-aar-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=cn.v6.garnetro\n')


def pattern_regex(pattern):
    if pattern.endswith('/'):
        pattern += '**'
    out = ''
    i = 0
    while i < len(pattern):
        if pattern.startswith('**/', i):
            out += '(?:.*/)?'
            i += 3
        elif pattern.startswith('**', i):
            out += '.*'
            i += 2
        elif pattern[i] == '*':
            out += '[^/]*'
            i += 1
        elif pattern[i] == '?':
            out += '[^/]'
            i += 1
        else:
            out += re.escape(pattern[i])
            i += 1
    return out


def gather_sources():
    patterns = []
    with open(os.path.join(ROOT, 'build-excludes.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                patterns.append(pattern_regex(line))
    excluded = re.compile('^(?:%s)$' % '|'.join(patterns)) if patterns else None
    for out, tops in ((os.path.join(T, 'gathered-sources'), ('src/main/java', 'stubs')),
                      (os.path.join(T, 'gathered-test-sources'), ('src/test/java',))):
        gather(out, tops, excluded)


def gather(out, tops, excluded):
    wanted = set()
    for top in tops:
        top_dir = os.path.join(ROOT, top)
        for dirpath, _, files in os.walk(top_dir):
            for name in files:
                if not name.endswith(('.java', '.kt')):
                    continue
                src = os.path.join(dirpath, name)
                rel = os.path.relpath(src, ROOT)
                if excluded and excluded.match(rel):
                    continue
                dst_rel = os.path.relpath(src, top_dir)
                wanted.add(dst_rel)
                dst = os.path.join(out, dst_rel)
                st = os.stat(src)
                if not os.path.exists(dst) or os.path.getmtime(dst) != st.st_mtime or os.path.getsize(dst) != st.st_size:
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    shutil.copy2(src, dst)
    for dirpath, _, files in os.walk(out):
        for name in files:
            path = os.path.join(dirpath, name)
            if os.path.relpath(path, out) not in wanted:
                os.remove(path)
    print('android_build: %d source files gathered in %s' % (len(wanted), out))


M2 = os.path.expanduser('~/.m2/repository')
KOTLIN = '1.6.21'


def m2_jar(group, artifact, version):
    return os.path.join(M2, group.replace('.', '/'), artifact, version, '%s-%s.jar' % (artifact, version))


def class_path():
    with open(os.path.join(T, 'classpath.txt')) as f:
        return f.read().strip()


def kotlinc(sources, out, cp):
    """Compiles sources (.kt and .java for reference) into out; returns (exit code, compiler output)."""
    compiler = [m2_jar('org.jetbrains.kotlin', a, KOTLIN) for a in (
        'kotlin-compiler-embeddable', 'kotlin-stdlib', 'kotlin-stdlib-common', 'kotlin-script-runtime', 'kotlin-reflect',
        'kotlin-daemon-embeddable')] + [m2_jar('org.jetbrains.intellij.deps', 'trove4j', '1.0.20200330'),
                                                 m2_jar('org.jetbrains', 'annotations', '13.0')]
    args = ['-d', out, '-classpath', cp, '-jvm-target', '1.8', '-no-stdlib', '-no-reflect', '-nowarn',
            '-Xskip-metadata-version-check', '-Xnullability-annotations=@android.annotation:warn',
            # Room's compiler 2.2.5 reads Kotlin metadata up to 1.4 only (suspend DAO methods).
            '-Xmetadata-version=1.4.0',
            '-Xnullability-annotations=@androidx.annotation:warn',
            '-Xplugin=' + m2_jar('org.jetbrains.kotlin', 'kotlin-android-extensions', KOTLIN),
            '-P', 'plugin:org.jetbrains.kotlin.android:package=cn.v6.garnetro',
            '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + os.path.join(ROOT, 'src/main/res')] + sources
    argfile = out.rstrip('/') + '.kotlin-args'
    with open(argfile, 'w') as f:
        f.write('\n'.join('"%s"' % a for a in args))
    p = subprocess.run(['java', '-Xmx6g', '-Xss8m', '-cp', ':'.join(compiler), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                        '@' + argfile], capture_output=True, text=True, cwd=ROOT)
    return p.returncode, p.stdout + p.stderr


def compile_kotlin():
    src = os.path.join(T, 'gathered-sources')
    files = [os.path.join(d, n) for d, _, fs in os.walk(src) for n in fs]
    if not any(f.endswith('.kt') for f in files):
        return
    code, output = kotlinc(files, os.path.join(T, 'classes'),
                           ':'.join([class_path(), os.path.join(T, 'aar-classes'), os.path.join(T, 'r-classes')]))
    sys.stdout.write(output)
    sys.exit(code)


if __name__ == '__main__':
    if sys.argv[1:] == ['kotlin']:
        compile_kotlin()
        sys.exit(0)
    packages, res_dirs, manifests = unpack_aars()
    run_aapt(packages, res_dirs, merge_manifest(manifests))
    gather_sources()
