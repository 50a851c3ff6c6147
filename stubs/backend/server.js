// Shop backend stand-in (a small working replacement of the shop's server), for the app's requests:
//   GET  <api>/latest/1                       the version information in version.json beside this file
//   POST <api>/funCallRecord/<createTalk|answerTalk|endTalk>  keeps and prints the call record
//   GET  /records                             the call records kept so far
//   POST /uploadVoice                         a multipart upload: stores the file, answers its address
//   GET  /files/<name>, /images/<name>        the stored files, and the images in images/ beside this file
const http = require('http');
const fs = require('fs');
const os = require('os');
const path = require('path');

const PORT = Number(process.env.PORT || 18081);
const API = process.env.API || '/api/shop/';
const FILES = fs.mkdtempSync(path.join(os.tmpdir(), 'backend-stand-in-'));
const records = [];

function json(res, status, body) {
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify(body));
}

function serve(res, file) {
  fs.readFile(file, (err, data) => {
    if (err) return json(res, 404, { code: 404, msg: 'not found' });
    res.writeHead(200, { 'Content-Type': file.endsWith('.png') ? 'image/png' : 'application/octet-stream' });
    res.end(data);
  });
}

// The first file part of a multipart body: [file name, content].
function filePart(body, contentType) {
  const boundary = Buffer.from('--' + contentType.split('boundary=')[1]);
  const start = body.indexOf(boundary);
  const headersEnd = body.indexOf('\r\n\r\n', start);
  const headers = body.slice(start, headersEnd).toString();
  const end = body.indexOf(Buffer.concat([Buffer.from('\r\n'), boundary]), headersEnd);
  const name = (headers.match(/filename="([^"]*)"/) || [])[1];
  return name ? [path.basename(name), body.slice(headersEnd + 4, end)] : [null, null];
}

http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (chunk) => chunks.push(chunk));
  req.on('end', () => {
    const body = Buffer.concat(chunks);
    const pathname = req.url.split('?')[0];
    console.log(`backend ${req.method} ${req.url}`);
    if (req.method === 'GET' && pathname === API + 'latest/1') {
      serve(res, path.join(__dirname, 'version.json'));
    } else if (req.method === 'POST' && pathname.startsWith(API + 'funCallRecord/')) {
      const record = { path: pathname.slice((API + 'funCallRecord/').length), body: JSON.parse(body.toString() || '{}') };
      records.push(record);
      console.log(`backend record ${JSON.stringify(record)}`);
      json(res, 200, { code: 0, msg: 'success' });
    } else if (req.method === 'GET' && pathname === '/records') {
      json(res, 200, records);
    } else if (req.method === 'POST' && pathname === '/uploadVoice') {
      const [name, content] = filePart(body, req.headers['content-type'] || '');
      if (!name) return json(res, 400, { code: 400, msg: 'no file' });
      fs.writeFileSync(path.join(FILES, name), content);
      console.log(`backend stored ${name} (${content.length} bytes)`);
      json(res, 200, { code: 0, msg: 'success', data: `http://${req.headers.host}/files/${name}` });
    } else if (req.method === 'GET' && pathname.startsWith('/files/')) {
      serve(res, path.join(FILES, path.basename(pathname)));
    } else if (req.method === 'GET' && pathname.startsWith('/images/')) {
      serve(res, path.join(__dirname, 'images', path.basename(pathname)));
    } else {
      json(res, 404, { code: 404, msg: 'not found' });
    }
  });
}).listen(PORT, '127.0.0.1', () => console.log(`backend stand-in on ${PORT}`));
