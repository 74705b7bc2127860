#!/usr/bin/env python3
"""Stand-in for the UniProt web site (www.uniprot.org/uniprot/), the outside service that
fr.lanvatia.moulon.annotation.engines.CleanUniprotDbxrefEngine reads UniProt entries from
(uniprot_url in proticport.properties). It serves, on this machine only, the UniProt XML entries
of a local file (a <uniprot> document holding <entry> elements) by accession, as the engine asks:

    <uniprot_url>?query=<key>&format=xml   the entries whose accession or name is <key>, in one
                                           <uniprot> document; an empty answer when none is
    <uniprot_url><key>.xml                 the entry <key>; 404 when there is none

Usage: uniprot_server.py <port> <entries.xml>   (listens on 127.0.0.1:<port>; any path)
"""
import sys
import xml.etree.ElementTree as ElementTree
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

NS = "http://uniprot.org/uniprot"


def local(tag):
    return tag.rsplit("}", 1)[-1]


def load(path):
    """Maps each accession and name (upper case) to the entries that carry it."""
    ElementTree.register_namespace("", NS)
    root = ElementTree.parse(path).getroot()
    entries = {}
    for entry in root:
        if local(entry.tag) != "entry":
            continue
        for child in entry:
            if local(child.tag) in ("accession", "name") and child.text:
                entries.setdefault(child.text.strip().upper(), []).append(entry)
    return entries


def document(entries):
    root = ElementTree.Element("{%s}uniprot" % NS)
    root.extend(entries)
    return b'<?xml version="1.0" encoding="UTF-8"?>\n' + ElementTree.tostring(root)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        if "query" in query:
            found = self.server.entries.get(query["query"][0].strip().upper(), [])
            self.answer(200, document(found) if found else b"")
        elif url.path.endswith(".xml"):
            key = unquote(url.path.rsplit("/", 1)[-1][:-len(".xml")]).upper()
            found = self.server.entries.get(key, [])
            self.answer(200, document(found[:1])) if found else self.answer(404, b"")
        else:
            self.answer(400, b"")

    def answer(self, status, body):
        self.send_response(status)
        self.send_header("Content-Type", "text/xml; charset=UTF-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    if len(sys.argv) != 3:
        sys.exit(__doc__)
    server = HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    server.entries = load(sys.argv[2])
    print("UniProt stand-in listening on http://127.0.0.1:%d/ with %s" % (server.server_port, sys.argv[2]),
          flush=True)
    server.serve_forever()
