#!/usr/bin/env python3
"""generate-sources step of pom.xml (run from the project's root).

1. Copies src/main/java and stubs/ into target/src, leaving out the files that build/excluded.txt lists.
2. Unpacks each AAR that the dependency plugin copied to target/aars/{main,test}: its classes.jar and libs/*.jar
   go into target/classes (test AARs: target/test-classes), its res into target/aar/<name>/res with the fixes that
   aapt 1 (API 29 framework) needs.
3. Runs aapt: R.java for the app, the resource apk for Robolectric, and an R class per library package with
   the app's values.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import fnmatch
import os
import re
import shutil
import subprocess
import zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, "target")
SRC = os.path.join(TARGET, "src")
APP_PACKAGE = "wifi.analyzer.whousesmywifi"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def excluded_patterns():
    patterns = []
    with open(os.path.join(ROOT, "build", "excluded.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                patterns.append(line)
    return patterns


def matches(rel, pattern):
    """A pattern's parts match the path's leading parts: `app/data/*` leaves out all under app/data."""
    parts, wanted = rel.split("/"), pattern.split("/")
    return len(wanted) <= len(parts) and all(fnmatch.fnmatchcase(a, b) for a, b in zip(parts, wanted))


def copy_sources():
    shutil.rmtree(SRC, ignore_errors=True)
    patterns = excluded_patterns()
    for base in ("src/main/java", "stubs"):
        top = os.path.join(ROOT, base)
        for folder, _, files in os.walk(top):
            for name in files:
                path = os.path.join(folder, name)
                rel = os.path.relpath(path, top)
                if base == "src/main/java" and any(matches(rel, p) for p in patterns if p[0] != "!") \
                        and not any(matches(rel, p[1:]) for p in patterns if p[0] == "!"):
                    continue
                dest = os.path.join(SRC, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copyfile(path, dest)


def extract_jar(jar, out):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith("/"):
                continue
            if entry.startswith("META-INF/") and not (entry.endswith(".kotlin_module")
                                                      or entry.startswith("META-INF/services/")):
                continue
            dest = os.path.join(out, entry)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with z.open(entry) as src, open(dest, "wb") as dst:
                shutil.copyfileobj(src, dst)


def fix_values(text, macros):
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)

    def styleable(m):
        return re.sub(r'<attr (?:format="[^"]*" )?(name="android:[^"]+")(?: format="[^"]*")?', r"<attr \1", m.group(0))

    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def fix_res(res):
    """The fixes aapt 1 needs on an AAR's res folder."""
    macros = {}
    for folder in os.listdir(res):
        qualifiers = folder.split("-")[1:]
        if any(re.fullmatch(r"v(\d+)", q) and int(q[1:]) > 29 for q in qualifiers):
            shutil.rmtree(os.path.join(res, folder))
    for folder in os.listdir(res):
        if folder.startswith("values"):
            for name in os.listdir(os.path.join(res, folder)):
                text = open(os.path.join(res, folder, name), encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, flags=re.S):
                    macros[m.group(1)] = m.group(2).strip()
    for folder in os.listdir(res):
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            if not name.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                new = fix_values(text, macros)
            else:
                new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text).replace('"@id/', '"@+id/')
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def unpack_aars():
    """Returns (package, res folder or None, R.txt path or None) for each main AAR."""
    libraries = []
    for kind, classes in (("main", "classes"), ("test", "test-classes")):
        folder = os.path.join(TARGET, "aars", kind)
        if not os.path.isdir(folder):
            continue
        for aar in sorted(os.listdir(folder)):
            out = os.path.join(TARGET, "aar", aar[:-4])
            stamp = os.path.join(out, ".done")
            if not os.path.exists(stamp):
                shutil.rmtree(out, ignore_errors=True)
                with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                    z.extractall(out)
                if os.path.isdir(os.path.join(out, "res")):
                    fix_res(os.path.join(out, "res"))
                open(stamp, "w").close()
            jars = [os.path.join(out, "classes.jar")]
            libs = os.path.join(out, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    extract_jar(jar, os.path.join(TARGET, classes))
            if kind == "main":
                manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
                package = re.search(r'package="([^"]+)"', manifest).group(1)
                res = os.path.join(out, "res")
                rtxt = os.path.join(out, "R.txt")
                libraries.append((package, res if os.path.isdir(res) else None,
                                  rtxt if os.path.exists(rtxt) else None))
    return libraries


def read_symbols(path):
    """R.txt rows: (java type, resource type, name) -> value text."""
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[0], parts[1], parts[2])] = parts[3]
    return symbols


def write_r(package, symbols, names):
    by_type = {}
    for key in names:
        java_type, res_type, name = key
        if key in symbols:
            by_type.setdefault(res_type, []).append((java_type, name, symbols[key]))
    lines = ["package %s;" % package, "", "public final class R {"]
    for res_type in sorted(by_type):
        lines.append("  public static final class %s {" % res_type)
        for java_type, name, value in sorted(by_type[res_type], key=lambda r: r[1]):
            if java_type == "int[]":
                value = "{ %s }" % value.strip("{} ")
                lines.append("    public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("    public static final int %s = %s;" % (name, value))
        lines.append("  }")
    lines.append("}")
    dest = os.path.join(SRC, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    with open(dest, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def run_aapt(libraries):
    out = os.path.join(TARGET, "aapt")
    gen = os.path.join(out, "gen")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(gen)
    command = ["aapt", "package", "-f", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
               "-I", FRAMEWORK, "-m", "-J", gen, "--output-text-symbols", out,
               "-F", os.path.join(out, "resources.ap_"), "-S", "src/main/res"]
    for _, res, _ in libraries:
        if res:
            command += ["-S", res]
    if os.path.isdir("src/main/assets"):
        command += ["-A", "src/main/assets"]
    subprocess.run(command, check=True)
    shutil.copytree(gen, SRC, dirs_exist_ok=True)
    symbols = read_symbols(os.path.join(out, "R.txt"))
    done = {APP_PACKAGE}
    for package, _, rtxt in libraries:
        if rtxt and package not in done:
            done.add(package)
            write_r(package, symbols, read_symbols(rtxt).keys())


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "aapt", "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    copy_sources()
    run_aapt(unpack_aars())
    write_test_config()
