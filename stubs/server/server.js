// The app's backends for runs and tests on this machine: the real parse-server, mounted where MainApplication
// names it (https://parse-server.example:1337/parse/defaultApp), and an HTTPS host for files.example that serves
// data/. The names reach 127.0.0.1 through the JVM's hosts file; start.sh makes the certificate.
const fs = require('fs');
const http = require('http');
const https = require('https');
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');

const out = process.env.BACKEND_DIR;
const tls = { key: fs.readFileSync(path.join(out, 'key.pem')), cert: fs.readFileSync(path.join(out, 'cert.pem')) };

async function main() {
  const parse = new ParseServer({
    appId: 'YOUR_PARSE_APP_ID',
    clientKey: 'YOUR_PARSE_CLIENT_KEY',
    masterKey: process.env.PARSE_MASTER_KEY,
    masterKeyIps: ['127.0.0.1', '::1'],
    databaseURI: process.env.DATABASE_URI,
    serverURL: 'http://127.0.0.1:1338/parse/defaultApp',
    logsFolder: path.join(out, 'logs'),
  });
  await parse.start();
  const app = express();
  app.use('/parse/defaultApp', parse.app);
  https.createServer(tls, app).listen(1337);
  // Plain HTTP on loopback, for parse-server's own calls and the seeding in start.sh.
  http.createServer(app).listen(1338, '127.0.0.1');

  const files = express();
  files.use(express.static(path.join(__dirname, 'data')));
  https.createServer(tls, files).listen(443);
}

main().catch((err) => {
  console.error(err);
  process.exit(1);
});
