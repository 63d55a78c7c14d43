# Writes values/public.xml so that aapt keeps every id the first commit's R classes give
# (build/first-commit-R), and reports the names that have no resource yet.
# aapt1 insists that attr is type 0x01: attr and anim swap their type bytes.
import os, re, sys

res_dir, out_file = sys.argv[1], sys.argv[2]
ids = {}
for f in ("build/first-commit-R/genericolib/R.java", "build/first-commit-R/generico/R.java"):
    cls = None
    for line in open(f):
        m = re.search(r"static final class (\w+)", line)
        if m:
            cls = m.group(1)
            continue
        m = re.search(r"public static (?:final )?int (\w+) = (\w+);", line)
        if m:
            ids[(cls, m.group(1))] = int(m.group(2), 0)

SWAP = {"attr": 0x01, "anim": 0x04}
found = {}
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "integer": "integer",
              "style": "style", "attr": "attr", "array": "array", "string-array": "array",
              "integer-array": "array", "bool": "bool"}
for root, _, files in os.walk(res_dir):
    folder = os.path.basename(root).split("-")[0]
    for name in files:
        path = os.path.join(root, name)
        if folder == "values":
            text = open(path, encoding="utf-8").read()
            for tag, typ in VALUE_TAGS.items():
                for n in re.findall(r"<%s\s[^>]*?name=\"([^\"]+)\"" % tag, text):
                    found.setdefault((typ, n.replace(".", "_")), n)
            for typ, n in re.findall(r"<item\s[^>]*?type=\"(\w+)\"[^>]*?name=\"([^\"]+)\"", text):
                found.setdefault((typ, n), n)
            for n, typ in re.findall(r"<item\s[^>]*?name=\"([^\"]+)\"[^>]*?type=\"(\w+)\"", text):
                found.setdefault((typ, n), n)
        else:
            found.setdefault((folder, os.path.splitext(os.path.splitext(name)[0])[0]),
                             os.path.splitext(os.path.splitext(name)[0])[0])
            if name.endswith(".xml"):
                for n in re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()):
                    found.setdefault(("id", n), n)

missing = []
lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for (typ, field), value in sorted(ids.items(), key=lambda kv: kv[1]):
    name = found.get((typ, field))
    if name is None:
        missing.append("%s/%s" % (typ, field))
        continue
    if typ in SWAP:
        value = (value & 0xff00ffff) | (SWAP[typ] << 16)
    lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (typ, name, value))
    if typ == "id":
        lines.append('    <item type="id" name="%s"/>' % name)
lines.append("</resources>")
os.makedirs(os.path.dirname(out_file), exist_ok=True)
open(out_file, "w").write("\n".join(lines) + "\n")
if missing:
    print("Resources named by the first-commit R classes that don't exist yet (%d):" % len(missing))
    print("  " + " ".join(missing))
