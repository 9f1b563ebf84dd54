#!/usr/bin/python3
"""Stand-in for the patch download service on this machine (127.0.0.1).

GET /applink?...           302 to /patches/<PATCH_ID>.zip
GET /patches/<PATCH_ID>.zip the patch: a zip whose top folder is the patch id, holding README.<id>
anything else              404

Usage: patch_server.py [PORT [PATCH_ID]]  (defaults 8083 and 123456-01)
"""
import io, sys, zipfile
from http.server import BaseHTTPRequestHandler, HTTPServer

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8083
PATCH_ID = sys.argv[2] if len(sys.argv) > 2 else "123456-01"


def patch_zip():
    data = io.BytesIO()
    with zipfile.ZipFile(data, "w") as z:
        z.writestr("%s/README.%s" % (PATCH_ID, PATCH_ID), "Patch %s: the update tool.\n" % PATCH_ID)
        z.writestr("%s/patchinfo" % PATCH_ID, "PATCHID=%s\n" % PATCH_ID)
    return data.getvalue()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = self.path.split("?")[0]
        if path == "/applink":
            self.send_response(302)
            self.send_header("Location", "/patches/%s.zip" % PATCH_ID)
            self.send_header("Content-Length", "0")
            self.end_headers()
        elif path == "/patches/%s.zip" % PATCH_ID:
            body = patch_zip()
            self.send_response(200)
            self.send_header("Content-Type", "application/zip")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)
        else:
            self.send_error(404)


HTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
