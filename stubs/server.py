#!/usr/bin/env python3
# Stand-in for the BenBar backend (action.php on five hostnames), which can't be had here.
# It answers every act that the app calls, from its own state in memory, started from seed.json
# at each start, and serves the images it hands out from img/. stubs/hosts points the five
# hostnames at this machine; run it as root, since it listens on port 80.
import json
import math
import os
import sys
import threading
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

QUI = os.path.dirname(os.path.abspath(__file__))
IMMAGINI = "http://www.server.example/img/"
with open(os.path.join(QUI, "seed.json"), encoding="utf-8") as f:
    dati = json.load(f)
blocco = threading.Lock()


def cliente(p):
    return next((c for c in dati["clienti"] if str(c["id"]) == p.get("cliente", p.get("id_cliente"))), None)


def bar(id_bar):
    return next(b for b in dati["bar"] if str(b["id"]) == str(id_bar))


def prodotto(id_menu):
    return next(m for m in dati["prodotti"] if str(m["id"]) == str(id_menu))


def distanza(lat1, lng1, lat2, lng2):
    f1, f2 = math.radians(lat1), math.radians(lat2)
    df, dl = f2 - f1, math.radians(lng2 - lng1)
    a = math.sin(df / 2) ** 2 + math.cos(f1) * math.cos(f2) * math.sin(dl / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(a))


def elenco_bar(p, solo_preferiti):
    c = cliente(p)
    preferiti = c["preferiti"] if c else []
    lat, lng = float(p["latitudine"]), float(p["longitudine"])
    righe = []
    for b in dati["bar"]:
        if solo_preferiti and b["id"] not in preferiti:
            continue
        riga = {k: str(b[k]) for k in ("id", "ragionesociale", "telefono", "indirizzo", "citta",
                                        "provincia", "cap", "lat", "lng", "email")}
        riga.update(stato="0", distanza=str(round(distanza(lat, lng, b["lat"], b["lng"]))),
                    immagine=IMMAGINI + b["nomeimmagine"] + ".png",
                    preferito=b["id"] in preferiti, giorni=b["giorni"])
        righe.append(riga)
    return sorted(righe, key=lambda r: int(r["distanza"]))


def login(p):
    c = next((c for c in dati["clienti"]
              if c["email"] == p.get("email") and c["password"] == p.get("password")), None)
    if c is None:
        return [{"stato": "1"}]
    riga = {k: str(c[k]) for k in ("id", "nome", "cognome", "email", "telefono", "indirizzo",
                                   "citta", "provincia", "cap", "nota")}
    riga["stato"] = "0"
    return [riga]


def regutente(p):
    if any(c["email"] == p.get("email") for c in dati["clienti"]):
        return {"stato": "1"}
    nuovo = {k: p.get(k, "") for k in ("nome", "cognome", "email", "password", "telefono",
                                       "indirizzo", "cap", "citta", "provincia", "nota")}
    nuovo.update(id=max(c["id"] for c in dati["clienti"]) + 1, preferiti=[])
    dati["clienti"].append(nuovo)
    return {"stato": "0"}


def recupero(p):
    c = next((c for c in dati["clienti"] if c["email"] == p.get("email")), None)
    if c is None:
        return [{"stato": "1"}]
    print("mail di recupero password a %s" % c["email"], file=sys.stderr)
    return [{"stato": "0"}]


def preferito(p, aggiungo):
    preferiti = cliente(p)["preferiti"]
    id_bar = int(p["bar"])
    if aggiungo and id_bar not in preferiti:
        preferiti.append(id_bar)
    if not aggiungo and id_bar in preferiti:
        preferiti.remove(id_bar)
    return {"stato": "0"}


def listino(p):
    return [{"stato": "0", "id": str(m["id"]), "nome": m["nome"], "desc": m["desc"],
             "categoria": m["categoria"], "prezzo": m["prezzo"], "nomeimmagine": m["nomeimmagine"]}
            for m in dati["prodotti"] if str(m["bar"]) == p.get("bar")]


def ordine_aperto(p):
    return next((o for o in dati["ordini"] if o["aperto"] and str(o["cliente"]) == p.get("cliente")
                 and str(o["bar"]) == p.get("bar")), None)


def nuovoordine(p):
    o = ordine_aperto(p)
    if o is None:
        o = {"id": len(dati["ordini"]) + 1, "bar": int(p["bar"]), "cliente": int(p["cliente"]),
             "data": datetime.now().strftime("%Y-%m-%d %H:%M:%S"), "conferma": "in attesa",
             "aperto": True, "righe": []}
        dati["ordini"].append(o)
    o["consegna"] = {k: p.get(k, "") for k in ("residenza_tavolo", "tavolo", "indirizzo", "citta",
                                                "provincia", "cap", "preferito_nuovo")}
    o["righe"].append({"menu": int(p["menu"]), "quantita": int(p["quantita"]), "note": p.get("note", "")})
    return {"stato": "0"}


def invioemail(p):
    o = ordine_aperto(p)
    if o is not None:
        o["aperto"] = False
        print("mail dell'ordine %d a %s" % (o["id"], bar(o["bar"])["email"]), file=sys.stderr)
    return {"stato": "0"}


def ordinitotali(p):
    ordini = [o for o in dati["ordini"] if str(o["cliente"]) == p.get("cliente")]
    ordini.sort(key=lambda o: (o["data"], o["id"]), reverse=True)
    return [{"stato": "0", "id_ordine": str(o["id"]), "id_bar": str(o["bar"]),
             "ragionesociale": bar(o["bar"])["ragionesociale"], "data": o["data"],
             "conferma": o["conferma"], "nomeimmagine": bar(o["bar"])["nomeimmagine"]} for o in ordini]


def dettaglioordini(p):
    righe = []
    for o in dati["ordini"]:
        if str(o["cliente"]) == p.get("cliente") and str(o["bar"]) == p.get("bar") and o["data"] == p.get("data"):
            for r in o["righe"]:
                m = prodotto(r["menu"])
                righe.append({"stato": "0", "id_menu": str(m["id"]), "nome": m["nome"], "desc": m["desc"],
                              "categoria": m["categoria"], "note": r["note"], "unitario": m["prezzo"],
                              "quantita": str(r["quantita"]),
                              "totale": "%.2f" % (float(m["prezzo"]) * r["quantita"]),
                              "nomeimmagine": m["nomeimmagine"]})
    return righe


def aggiorno(p, campi):
    c = cliente(p)
    for k in campi:
        c[k] = p.get(k, "")
    return {"stato": "0"}


def notificadaleggere(p):
    return {"notifica": [{k: str(n[k]) for k in ("id_bar", "data", "testo", "id_cliente")}
                         for n in dati["notifiche"] if not n["letta"] and str(n["id_cliente"]) == p.get("cliente")]}


def notificaupdate(p):
    for n in dati["notifiche"]:
        if (str(n["id_cliente"]), n["data"], str(n["id_bar"])) == (p.get("id_cliente"), p.get("data"), p.get("id_bar")):
            n["letta"] = True
    return {"stato": "0"}


def imglistino(p):
    nomi = sorted({m["nomeimmagine"] for m in dati["prodotti"]} | {b["nomeimmagine"] for b in dati["bar"]})
    return [{"nomeimmagine": n, "immagine": IMMAGINI + n + ".png"} for n in nomi]


AZIONI = {
    "login": login,
    "regutente": regutente,
    "recupero": recupero,
    "baraperti": lambda p: elenco_bar(p, False),
    "cercapreferiti": lambda p: elenco_bar(p, True),
    "inseriscipreferito": lambda p: preferito(p, True),
    "rimuovipreferito": lambda p: preferito(p, False),
    "listino": listino,
    "nuovoordine": nuovoordine,
    "invioemail": invioemail,
    "ordinitotali": ordinitotali,
    "dettaglioordini": dettaglioordini,
    "updateanagrafica": lambda p: aggiorno(p, ("nome", "cognome", "telefono")),
    "updateindutente": lambda p: aggiorno(p, ("indirizzo", "cap", "citta", "provincia", "nota")),
    "notificadaleggere": notificadaleggere,
    "notificaupdate": notificaupdate,
    "imglistino": imglistino,
}


class Richiesta(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path.startswith("/img/"):
            file = os.path.join(QUI, "img", os.path.basename(url.path))
            if os.path.isfile(file):
                with open(file, "rb") as f:
                    return self.rispondo(200, "image/png", f.read())
        p = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        azione = AZIONI.get(p.get("act")) if url.path == "/main/gestione/app/action.php" else None
        if azione is None:
            return self.rispondo(404, "text/plain", b"not found")
        try:
            with blocco:
                corpo = json.dumps(azione(p))
        except (KeyError, ValueError, StopIteration, TypeError) as e:
            return self.rispondo(400, "text/plain", str(e).encode())
        self.rispondo(200, "application/json", corpo.encode())

    def rispondo(self, codice, tipo, corpo):
        self.send_response(codice)
        self.send_header("Content-Type", tipo)
        self.send_header("Content-Length", str(len(corpo)))
        self.end_headers()
        self.wfile.write(corpo)

    def log_message(self, formato, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", 80), Richiesta).serve_forever()
