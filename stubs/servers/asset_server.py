#!/usr/bin/python3
"""Stand-in for the asset management web service on this machine (127.0.0.1): SOAP 1.1,
document/literal, at /AssetManagementService/assetmanagement (a GET of any path answers 200,
as the page a connection is tested with).

registerAsset(advertisement, token) stores the advertisement under the token's user (tokens are
those the user-service stand-in wrote to $STUBS_HOME/tokens.properties) in $STUBS_HOME/assets/
and answers a new asset id and a transport URL; getUserAssets(token), getAssetDetails(id, token)
and getPartialAssetDetails(id) answer from what was registered. An empty or unknown token, or an
unknown asset id, is answered with an ErrorMessage.

Usage: asset_server.py [PORT]  (default 8082)
"""
import datetime, json, os, sys, uuid
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, HTTPServer
from xml.sax.saxutils import escape

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8082
HOME = os.environ.get("STUBS_HOME", "/var/lib/basicreg-stubs")
ASSETS = os.path.join(HOME, "assets")
TYPES = "http://wff.sun.com/types"
ENV = "http://schemas.xmlsoap.org/soap/envelope/"
ASSET_FIELDS = ["commonName", "hostAddress", "hostDomain", "hostId", "hostName", "id", "kernelArc",
                "lastCheckinDate", "lastRebootDate", "locale", "macAddress", "manageAtPortal",
                "osType", "publicKey", "serialNumber", "subscriptionCode"]
# advertisement element holding each Asset field
AD_TAGS = {"commonName": "common.name", "hostAddress": "host.addresses", "hostDomain": "dns.domain",
           "hostId": "host.id", "hostName": "host.name", "locale": "locale", "macAddress": "mac.address",
           "publicKey": "public.key", "serialNumber": "serial.number", "subscriptionCode": "subscription.key"}


def token_user(token):
    path = os.path.join(HOME, "tokens.properties")
    if token and os.path.exists(path):
        for line in open(path):
            if "=" in line and not line.startswith("#"):
                key, value = line.rstrip("\n").split("=", 1)
                if key == token:
                    return value
    return None


def index():
    path = os.path.join(ASSETS, "index.json")
    return json.load(open(path)) if os.path.exists(path) else {}


def nil(name):
    return '<%s xsi:nil="1"/>' % name


def value(name, text):
    return nil(name) if text is None else "<%s>%s</%s>" % (name, escape(text), name)


def error(code, message):
    return ("<errorMessage><cause>%s</cause><code>%s</code><language>en</language><message>%s</message>"
            "<severity>F</severity><source>asset service</source></errorMessage>"
            % (escape(message), code, escape(message)))


def asset_xml(asset_id, entry):
    try:
        ad = ET.parse(os.path.join(ASSETS, asset_id + ".xml")).getroot()
    except ET.ParseError:  # a document that is not XML: its fields stay empty
        ad = ET.Element("computer.system")
    fields = []
    for field in ASSET_FIELDS:
        if field == "id":
            fields.append(value(field, asset_id))
        elif field == "manageAtPortal":
            fields.append(value(field, "false"))
        elif field in ("lastCheckinDate", "lastRebootDate"):
            fields.append(value(field, entry["registered"]) if field == "lastCheckinDate" else nil(field))
        elif field in ("kernelArc", "osType"):
            fields.append(value(field, ad.findtext(".//operating.system/" + ("version" if field == "kernelArc" else "name"))))
        else:
            text = ad.findtext(".//" + AD_TAGS[field])
            fields.append(value(field, text.strip() if text else text))
    return "".join(fields)


def operate(op, args):
    assets = index()
    if op == "registerAsset":
        advertisement, token = args[0], args[1]
        user = token_user(token)
        if advertisement is None or user is None:
            return error(410, "not authenticated") + nil("assetId") + nil("transportURL")
        asset_id = uuid.uuid4().hex[:12]
        os.makedirs(ASSETS, exist_ok=True)
        with open(os.path.join(ASSETS, asset_id + ".xml"), "w") as f:
            f.write(advertisement)
        assets[asset_id] = {"user": user, "registered": datetime.datetime.utcnow().strftime("%Y-%m-%dT%H:%M:%SZ")}
        json.dump(assets, open(os.path.join(ASSETS, "index.json"), "w"), indent=1)
        return (nil("errorMessage") + value("assetId", asset_id)
                + value("transportURL", "http://127.0.0.1:%d/transport/%s" % (PORT, asset_id)))
    if op == "getUserAssets":
        user = token_user(args[0])
        if user is None:
            return error(410, "not authenticated")
        return nil("errorMessage") + "".join("<userAssets>%s</userAssets>" % asset_xml(i, e)
                                             for i, e in sorted(assets.items()) if e["user"] == user)
    # getAssetDetails, getPartialAssetDetails
    asset_id = args[0]
    if asset_id not in assets:
        return error(404, "unknown asset %s" % asset_id) + nil("asset")
    if op == "getAssetDetails" and token_user(args[1]) != assets[asset_id]["user"]:
        return error(410, "not authenticated") + nil("asset")
    return nil("errorMessage") + "<asset>%s</asset>" % asset_xml(asset_id, assets[asset_id])


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.reply(200, "text/plain", "asset service\n")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        try:
            request = ET.fromstring(body).find("{%s}Body" % ENV)[0]
            op = request.tag.split("}")[1]
            args = [None if c.get("{http://www.w3.org/2001/XMLSchema-instance}nil") in ("1", "true")
                    else (c.text or "") for c in request]
            result = operate(op, args)
        except Exception as e:
            fault = ('<env:Envelope xmlns:env="%s"><env:Body><env:Fault><faultcode>env:Server</faultcode>'
                     '<faultstring>%s</faultstring></env:Fault></env:Body></env:Envelope>' % (ENV, escape(repr(e))))
            return self.reply(500, "text/xml; charset=utf-8", fault)
        self.reply(200, "text/xml; charset=utf-8",
                   '<?xml version="1.0" encoding="UTF-8"?><env:Envelope xmlns:env="%s" '
                   'xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:ns0="%s"><env:Body>'
                   '<ns0:%sResponse><result>%s</result></ns0:%sResponse></env:Body></env:Envelope>'
                   % (ENV, TYPES, op, result, op))

    def reply(self, status, content_type, text):
        data = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


HTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
