#!/usr/bin/env python3
"""Make the app's Android/Kotlin dependencies usable by plain Maven; run before mvn.

usage: python3 tools/setup_deps.py [-f POM] [-Dmaven.repo.local=DIR | --repo DIR] [--no-aars]

Walks the POMs/.module files from POM's dependencies (default: ../pom.xml), picks versions Gradle's way
(pom.xml's own versions win), downloads via `mvn dependency:resolve` (one run per walk level), installs
AARs as plain jars, POMs without aar types and the BOM com.obsania.build:obsania-deps-bom:1.0 into the
local repository, and unpacks AAR res/ + manifests for aapt v1 to target/aars/ (+ packages.txt).
"""
import argparse, functools, io, json, os, re, shutil, subprocess, sys, tempfile, time, zipfile
import xml.etree.ElementTree as ET

BOM = ('com.obsania.build', 'obsania-deps-bom', '1.0')
FW_APK = '/usr/share/android-framework-res/framework-res.apk'
NEWER_ATTRS = {'lStar'}  # framework attrs newer than API 29 seen in androidx res; used when aapt is absent
EXCL = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
PROJECT = ('<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>{}</artifactId><version>1</version>'
           '<packaging>pom</packaging>{}<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId>'
           '<artifactId>maven-dependency-plugin</artifactId><version>3.6.1</version></plugin></plugins></build></project>\n')
SPECIAL = {'dev': -1, 'rc': 1, 'snapshot': 2, 'final': 3, 'ga': 4, 'release': 5, 'sp': 6}
log = lambda *a: print('[setup_deps]', *a, file=sys.stderr, flush=True)


def vcmp(a, b):
    """Gradle-like version order: 1.0-alpha01 < 1.0-rc01 < 1.0 < 1.0.1."""
    pa, pb = ([int(p) if p.isdigit() else p.lower() for p in re.findall(r'\d+|[A-Za-z]+', v)] for v in (a, b))
    for x, y in zip(pa, pb):
        if x != y:
            if isinstance(x, int) != isinstance(y, int):
                return 1 if isinstance(x, int) else -1
            if isinstance(x, str) and SPECIAL.get(x, 0) != SPECIAL.get(y, 0):
                x, y = SPECIAL.get(x, 0), SPECIAL.get(y, 0)
            return (x > y) - (x < y)
    if len(pa) == len(pb):
        return (a > b) - (a < b)
    r = 1 if isinstance((pa if len(pa) > len(pb) else pb)[min(len(pa), len(pb))], int) else -1
    return r if len(pa) > len(pb) else -r


vmax = lambda *vs: max((v for v in vs if v), key=functools.cmp_to_key(vcmp), default=None)


def norm_ver(v):
    v = (v or '').strip()
    if v[:1] in '[(':  # range: its lower bound (else upper); [1.2] -> 1.2
        lo, _, hi = v[1:-1].partition(',')
        v = (lo or hi).strip()
    return v or None


def xml(data):
    root = ET.fromstring(data)
    for e in root.iter():
        e.tag = e.tag.rsplit('}', 1)[-1] if isinstance(e.tag, str) else e.tag
    return root


def txt(e, path, d=None):
    c = e.find(path) if e is not None else None
    return c.text.strip() if c is not None and c.text and c.text.strip() else d


def dep_entries(parent):
    return [dict(g=txt(d, 'groupId'), a=txt(d, 'artifactId'), v=txt(d, 'version'), scope=txt(d, 'scope'),
                 type=txt(d, 'type', 'jar'), opt=txt(d, 'optional', 'false'),
                 excl=[(txt(x, 'groupId'), txt(x, 'artifactId')) for x in d.findall('exclusions/exclusion')])
            for d in (parent.findall('dependencies/dependency') if parent is not None else [])]


def prop_map(root):
    p = root.find('properties')
    return {e.tag: (e.text or '').strip() for e in (p if p is not None else []) if isinstance(e.tag, str)}


def interp(s, props):
    for _ in range(10):
        if isinstance(s, str) and '${' in s:
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    return s


def write(path, data):
    data = data.encode() if isinstance(data, str) else data
    if not (os.path.exists(path) and open(path, 'rb').read() == data):
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path + '.tmp', 'wb') as f:
            f.write(data)
        os.replace(path + '.tmp', path)


class Missing(Exception):
    pass


class Repo:
    def __init__(self, root):
        self.root, self.models, self.descs, self.missing, self.tried, self.runs = root, {}, {}, set(), set(), 0

    def path(self, g, a, v, ext):
        return os.path.join(self.root, *g.split('.'), a, v, f'{a}-{v}.{ext}')

    def need(self, g, a, v, ext):
        if os.path.exists(self.path(g, a, v, ext)):
            return self.path(g, a, v, ext)
        if (g, a, v, ext) not in self.tried:
            self.missing.add((g, a, v, ext))
        raise Missing()

    def fetch(self, items):
        """Download (g, a, v, ext) files with Maven as the client, in one mvn run; misses are tolerated."""
        items, t = sorted(set(items) - self.tried), time.time()
        if not items:
            return
        layers = []  # Maven keys dependencies without the version: one reactor module per extra version
        for it in items:
            k = (it[0], it[1], it[3])
            if all(k in l for l in layers):
                layers.append({})
            next(l for l in layers if k not in l)[k] = it
        with tempfile.TemporaryDirectory() as tmp:
            for n, layer in enumerate(layers):
                deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                               f'<type>{e}</type>{EXCL}</dependency>\n' for g, a, v, e in layer.values())
                write(os.path.join(tmp, f'm{n}', 'pom.xml'), PROJECT.format(f'm{n}', f'<dependencies>{deps}</dependencies>'))
            mods = ''.join(f'<module>m{n}</module>' for n in range(len(layers)))
            write(os.path.join(tmp, 'pom.xml'), PROJECT.format('fetch', f'<modules>{mods}</modules>'))
            r = subprocess.run(['mvn', '-B', '-q', '-U', '-fae', '-Dmaven.artifact.threads=12', '-Dmaven.repo.local='
                                + self.root, '-f', os.path.join(tmp, 'pom.xml'), 'dependency:resolve'],
                               stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        self.tried.update(items)
        self.runs += 1
        gone = [i for i in items if not os.path.exists(self.path(*i))]
        log(f'mvn run {self.runs}: {len(items) - len(gone)} of {len(items)} files in {time.time() - t:.1f}s')
        if r.returncode and len(gone) == len(items):
            log(r.stdout[-3000:])

    def model(self, g, a, v):
        """Enough of the effective POM: inheritance, properties, dependencyManagement with imports."""
        if (g, a, v) in self.models:
            return self.models[(g, a, v)]
        p = self.need(g, a, v, 'pom')
        raw = open(p + '.orig' if os.path.exists(p + '.orig') else p, 'rb').read()  # .orig: before a rewrite
        root, props, deps, dm = xml(raw), {}, [], []
        par = root.find('parent')
        if par is not None:
            pg, pv = txt(par, 'groupId'), txt(par, 'version')
            pm = self.model(pg, txt(par, 'artifactId'), pv)
            props, deps, dm = dict(pm['props']), pm['rawdeps'], pm['rawdm']
            props.update({'project.parent.version': pv, 'parent.version': pv, 'project.parent.groupId': pg})
        props.update(prop_map(root))
        for k, val in (('groupId', txt(root, 'groupId', g)), ('artifactId', a), ('version', txt(root, 'version', v))):
            props['project.' + k] = props['pom.' + k] = props[k] = val
        merge = lambda old, new: [d for d in old if (d['g'], d['a']) not in {(n['g'], n['a']) for n in new}] + new
        deps, dm = merge(deps, dep_entries(root)), merge(dm, dep_entries(root.find('dependencyManagement')))
        rel = root.find('distributionManagement/relocation')
        m = dict(props=props, rawdeps=deps, rawdm=dm, packaging=txt(root, 'packaging', 'jar'), dm={}, deps=[],
                 gradle=b'published-with-gradle-metadata' in raw,
                 reloc=rel is not None and (txt(rel, 'groupId', g), txt(rel, 'artifactId', a), txt(rel, 'version', v)))
        fill = lambda d: {k: interp(x, props) if isinstance(x, str) else x for k, x in d.items()}
        for d in map(fill, dm):
            if d['scope'] == 'import' and d['v']:
                for k, dv in self.model(d['g'], d['a'], norm_ver(d['v']))['dm'].items():
                    m['dm'].setdefault(k, dv)
            else:
                m['dm'][(d['g'], d['a'])] = d
        for d in map(fill, deps):
            md = m['dm'].get((d['g'], d['a']), {})
            d.update(v=norm_ver(d['v'] or md.get('v')), scope=d['scope'] or md.get('scope') or 'compile')
            m['deps'].append(d)
        self.models[(g, a, v)] = m
        return m

    def desc(self, g, a, v):
        """What the walk needs of one module version: dependencies, constraints, artifact kind."""
        if (g, a, v) in self.descs:
            return self.descs[(g, a, v)]
        if not os.path.exists(self.path(g, a, v, 'pom')) and (g, a, v, 'module') not in self.tried:
            self.missing.add((g, a, v, 'module'))  # fetched along with the POM (misses are fine)
        m = self.model(g, a, v)
        d, target, cons = dict(deps=[], cons=[], kind='jar', rewrite=False), m['reloc'], []
        if m['gradle'] and not target:
            try:  # Gradle metadata: the Android (else JVM) library variant; it may live in another module
                plat, use = {'androidJvm': 0, 'jvm': 1, None: 2}, {'java-runtime': 0, 'java-api': 1}
                attr = lambda x: [x.get('attributes', {}).get('org.' + k) for k in
                                  ('jetbrains.kotlin.platform.type', 'gradle.usage', 'gradle.category')]
                var = sorted((x for x in json.load(open(self.need(g, a, v, 'module'))).get('variants', [])
                              if attr(x)[0] in plat and attr(x)[1] in use and attr(x)[2] == 'library'),
                             key=lambda x: (plat[attr(x)[0]], use[attr(x)[1]]))[:1]
                for c in var and var[0].get('dependencyConstraints', []):
                    cv = c.get('version', {})
                    cons.append((c['group'], c['module'], cv.get('strictly') or cv.get('requires') or cv.get('prefers')))
                at = var and var[0].get('available-at')
                target = at and (at['group'], at['module'], at['version'])
            except Missing:
                if (g, a, v, 'module') not in self.tried:
                    raise
        if target:
            d.update(deps=[dict(g=target[0], a=target[1], v=target[2], excl=[])], kind='empty', rewrite=True)
        else:
            for x in m['deps']:
                if x['scope'] in ('compile', 'runtime') and x['opt'] != 'true' and x['v'] and x['type'] != 'test-jar':
                    d['deps'].append(x)
                    d['rewrite'] |= x['type'] == 'aar'
            if m['gradle'] or m['packaging'] == 'pom':  # Gradle constraints / a BOM used as a dependency
                cons += [(x['g'], x['a'], x['v']) for x in m['dm'].values()]
            d['cons'] = [(cg, ca, norm_ver(cv)) for cg, ca, cv in cons if norm_ver(cv)]
            d['kind'] = {'aar': 'aar', 'pom': 'empty'}.get(m['packaging'], 'jar')
            d['rewrite'] |= m['packaging'] == 'aar'
        self.descs[(g, a, v)] = d
        return d


def walk(repo, roots, pins):
    """Fixpoint over the graph: every reachable module at the highest version requested or constrained.
    Exclusions hold along a path; a module reached by several paths keeps only the common ones."""
    chosen = dict(pins)
    hit = lambda ga, ex: any(k in ex for k in (ga, (ga[0], '*'), ('*', ga[1]), ('*', '*')))
    while True:
        changed, excl, cons, asks = False, {}, {}, {}
        queue = [((g, a), frozenset()) for g, a, _ in roots]
        while queue:
            ga, ex = queue.pop(0)
            if ga in excl:
                if excl[ga] <= ex:
                    continue
                ex = excl[ga] & ex
            excl[ga] = ex
            try:
                d = repo.desc(*ga, chosen[ga])
            except Missing:
                continue
            for x in d['deps']:
                k = (x['g'], x['a'])
                if not hit(k, ex):
                    asks[k] = vmax(asks.get(k), x['v'])
                    nv = pins.get(k) or vmax(chosen.get(k), x['v'])
                    changed |= nv != chosen.get(k) and k in excl
                    chosen[k] = nv
                    queue.append((k, ex | {(g or '*', a or '*') for g, a in x['excl']}))
            for cg, ca, cv in d['cons']:
                cons[(cg, ca)] = vmax(cons.get((cg, ca)), cv)
        for k, cv in cons.items():
            if k in excl and k not in pins and vmax(chosen[k], cv) != chosen[k]:
                chosen[k], changed = cv, True
        if not changed:
            over = [f'{":".join(k)}:{asks[k]} (pom.xml pins {v})' for k, v in pins.items() if vcmp(asks.get(k, v), v) > 0]
            return {k: chosen[k] for k in excl}, over


def pom_xml(g, a, v, packaging, deps):
    ex = lambda excl: ''.join(f'<exclusion><groupId>{x}</groupId><artifactId>{y}</artifactId></exclusion>' for x, y in excl)
    body = ''.join(f'    <dependency><groupId>{dg}</groupId><artifactId>{da}</artifactId><version>{dv}</version>'
                   + (f'<exclusions>{ex(excl)}</exclusions>' if excl else '') + '</dependency>\n' for dg, da, dv, excl in deps)
    body = f'<dependencies>\n{body}  </dependencies>'
    return ('<?xml version="1.0" encoding="UTF-8"?>\n<!-- generated by tools/setup_deps.py -->\n'
            '<project>\n  <modelVersion>4.0.0</modelVersion>\n'
            f'  <groupId>{g}</groupId>\n  <artifactId>{a}</artifactId>\n  <version>{v}</version>\n'
            f'  <packaging>{packaging}</packaging>\n  '
            + (f'<dependencyManagement>{body}</dependencyManagement>' if packaging == 'pom' else body) + '\n</project>\n')


def make_jar(path, aar=None):
    """The module's plain jar: the AAR's classes.jar with its libs/*.jar merged in, or an empty jar."""
    buf, seen = io.BytesIO(), set()
    with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as out:
        z = zipfile.ZipFile(aar) if aar else None
        names = z.namelist() if z else []
        for n in [x for x in names if x == 'classes.jar'] + sorted(x for x in names if re.fullmatch(r'libs/[^/]+\.jar', x)):
            inner = zipfile.ZipFile(io.BytesIO(z.read(n)))
            for info in inner.infolist():
                if info.filename not in seen:
                    seen.add(info.filename)
                    out.writestr(info, inner.read(info))
        if not seen:
            out.writestr(zipfile.ZipInfo('META-INF/MANIFEST.MF'), 'Manifest-Version: 1.0\n\n')
    write(path, buf.getvalue())


@functools.lru_cache(None)
def framework_attrs():
    """android:attr names that aapt's framework-res.apk knows (None without aapt)."""
    out = subprocess.run(['sh', '-c', f'aapt dump resources {FW_APK} 2>/dev/null'], capture_output=True, text=True).stdout
    attrs = set(re.findall(r'spec resource 0x\w+ android:attr/(\w+):', out))
    return attrs or log('no aapt or framework-res.apk: dropping only the known newer framework attributes')


def fix_xml(s):
    """Library res for aapt v1: <id> tags as <item type="id">, framework attrs aapt doesn't know dropped."""
    s = re.sub(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)', r'<item type="id" name="\1"/>', s)
    known = lambda m: m.group(0) if (m.group(1) in framework_attrs() if framework_attrs()
                                     else m.group(1) not in NEWER_ATTRS) else ''
    for tag in ('item', 'attr'):
        s = re.sub(rf'[ \t]*<{tag}\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</{tag}>)[ \t]*\n?', known, s, flags=re.S)
    return re.sub(r'\s+android:(\w+)="[^"]*"', known, s)


def unpack_res(aar, dest):
    """res/ + AndroidManifest.xml of one AAR into dest; returns the manifest package, or None if no res."""
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not names:
            return None
        man = z.read('AndroidManifest.xml').decode('utf-8')
        pkg = re.search(r'\spackage="([^"]+)"', man)
        if not pkg:
            return log(f'warning: no package in the manifest of {aar}; skipped')
        stamp = f'{os.path.getsize(aar)} {os.path.getmtime(aar)} {os.path.getmtime(__file__)}'
        if not os.path.exists(os.path.join(dest, '.stamp')) or open(os.path.join(dest, '.stamp')).read() != stamp:
            shutil.rmtree(dest, ignore_errors=True)
            for n in names:
                data = z.read(n)
                xmlres = n.endswith('.xml') and not n.startswith('res/raw')
                write(os.path.join(dest, n), fix_xml(data.decode('utf-8')) if xmlres else data)
            write(os.path.join(dest, 'AndroidManifest.xml'), man)
            write(os.path.join(dest, '.stamp'), stamp)
    return pkg.group(1)


def main():
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('-f', '--file', default=os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'pom.xml'))
    ap.add_argument('--repo', help='local Maven repository (default ~/.m2/repository)')
    ap.add_argument('--no-aars', action='store_true', help='skip target/aars (resources for aapt)')
    args, rest = ap.parse_known_args()
    for r in rest:
        if not r.startswith('-Dmaven.repo.local='):
            ap.error('unknown argument ' + r)
        args.repo = r.split('=', 1)[1]
    t0, pom = time.time(), os.path.abspath(args.file)
    if not os.path.exists(pom):
        sys.exit(f'[setup_deps] {pom} not found')
    repo = Repo(os.path.abspath(os.path.expanduser(args.repo or '~/.m2/repository')))

    # the app's pom: direct dependencies (every scope) and explicit dependencyManagement pins
    root = xml(open(pom, 'rb').read())
    props = dict(prop_map(root), **{'project.version': txt(root, 'version', ''), 'project.groupId': txt(root, 'groupId', '')})
    gav = lambda d: (interp(d['g'], props), interp(d['a'], props), norm_ver(interp(d['v'], props)))
    roots = [gav(d) for d in dep_entries(root) if d['scope'] != 'system' and d['g'] != BOM[0] and d['v']]
    pins = {gav(d)[:2]: gav(d)[2] for d in dep_entries(root.find('dependencyManagement'))
            if d['scope'] != 'import' and d['v'] and d['g'] != BOM[0]}
    pins.update({(g, a): v for g, a, v in roots})  # as in Maven, declared versions win

    while True:  # walk; each round fetches (one mvn run) what the walk found missing
        repo.missing = set()
        chosen, over = walk(repo, roots, pins)
        if not repo.missing:
            break
        repo.fetch(repo.missing)
    if over:
        log('note: the graph asks for higher versions of', ', '.join(over))
    descs, bad = {}, []
    for ga, v in chosen.items():
        try:
            descs[ga] = repo.desc(*ga, v)
        except Missing:
            bad.append(f'{":".join(ga)}:{v}')
    if bad:
        sys.exit('[setup_deps] POM (or its parent/BOM) not found for: ' + ', '.join(sorted(bad)))

    # artifacts: .aar for AARs, .jar for the rest; a missing .aar falls back to .jar, a missing .jar to empty
    for kinds in (('aar', 'jar'), ('jar',)):
        repo.fetch([(*ga, chosen[ga], d['kind']) for ga, d in descs.items() if d['kind'] in kinds
                    and not os.path.exists(repo.path(*ga, chosen[ga], d['kind']))])
        for ga, d in descs.items():
            if d['kind'] == 'aar' and not os.path.exists(repo.path(*ga, chosen[ga], 'aar')):
                d['kind'] = 'jar'

    # install: plain jars for AARs, empty jars, rewritten POMs, the BOM
    aars = {}
    for (g, a), d in sorted(descs.items()):
        v = chosen[(g, a)]
        jar, pomp = repo.path(g, a, v, 'jar'), repo.path(g, a, v, 'pom')
        if d['kind'] == 'aar':
            aars[(g, a)] = aar = repo.path(g, a, v, 'aar')
            if not os.path.exists(jar) or os.path.getmtime(jar) < os.path.getmtime(aar):
                make_jar(jar, aar)
        elif d['kind'] == 'empty' or not os.path.exists(jar):
            if d['kind'] == 'jar':
                log(f'warning: no jar for {g}:{a}:{v}; installing an empty one')
            make_jar(jar)
        if d['rewrite']:
            if not os.path.exists(pomp + '.orig'):
                shutil.copy2(pomp, pomp + '.orig')
            deps = {(x['g'], x['a']): (x['g'], x['a'], chosen.get((x['g'], x['a']), x['v']), x['excl']) for x in d['deps']}
            write(pomp, pom_xml(g, a, v, 'jar', deps.values()))
    write(repo.path(*BOM, 'pom'), pom_xml(*BOM, 'pom', [(g, a, v, []) for (g, a), v in sorted(chosen.items())]))
    log(f'{len(chosen)} modules ({len(aars)} AARs) resolved; BOM {":".join(BOM)} in {repo.root}')

    if not args.no_aars:  # Android resources of the AARs, for aapt v1
        out_dir, lines = os.path.join(os.path.dirname(pom), 'target', 'aars'), []
        os.makedirs(out_dir, exist_ok=True)
        for (g, a), aar in sorted(aars.items()):
            pkg = unpack_res(aar, os.path.join(out_dir, f'{g}__{a}'))
            lines += [f'{pkg} target/aars/{g}__{a}\n'] if pkg else []
        for n in set(os.listdir(out_dir)) - {ln.split('/')[-1].strip() for ln in lines} - {'packages.txt'}:
            shutil.rmtree(os.path.join(out_dir, n), ignore_errors=True)
        write(os.path.join(out_dir, 'packages.txt'), ''.join(lines))
        log(f'{len(lines)} AAR res dirs in {out_dir} (packages.txt)')
    log(f'done in {time.time() - t0:.1f}s with {repo.runs} mvn runs')


if __name__ == '__main__':
    main()
