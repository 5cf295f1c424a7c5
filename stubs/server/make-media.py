# Makes the stand-in backend's media (stubs/server): short 8 kHz mono PCM WAV tones named by
# song rcode, and solid-colour 64x64 PNG placeholders named by item id, into data/media/.
# Run: python3 stubs/server/make-media.py (the files it makes are kept in the repository).
import math, os, struct, wave, zlib, colorsys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data", "media"))

songs = {"1001": (440, 2), "1002": (494, 1), "1003": (523, 2), "1004": (587, 1),
         "1005": (659, 2), "1006": (698, 2), "1007": (784, 1), "1008": (880, 2),
         "1009": (988, 1), "1010": (1047, 1),
         "951": (330, 1)}  # 951: the audio ad
for rcode, (hz, sec) in songs.items():
    with wave.open(rcode + ".wav", "wb") as w:
        w.setnchannels(1); w.setsampwidth(2); w.setframerate(8000)
        w.writeframes(b"".join(struct.pack("<h", int(8000 * math.sin(2 * math.pi * hz * n / 8000)))
                               for n in range(8000 * sec)))

def png(name, rgb, size=64):
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    with open(name + ".png", "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))

ids = ["201", "202", "203", "204", "301", "302", "303", "401", "402", "501", "502", "601",
       "701", "702", "703", "801", "802", "803", "804", "901", "902", "promo", "logo", "user"]
for k, name in enumerate(ids):
    r, g, b = colorsys.hsv_to_rgb(k / len(ids), 0.6, 0.9)
    png(name, (int(r * 255), int(g * 255), int(b * 255)))
png("903", (230, 180, 40))  # the tour banner ad
