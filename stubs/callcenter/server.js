// Call-center server stand-in (the real one commands phone switches, so this is a plain stand-in).
// A socket.io 2 server for the SDK's `command` messages: it answers each with a `result` (code
// "000" when the agent's state allows it) and sends the `event`s that follow in the agent's state.
// It also plays the SIP server for the SIP phone stand-in: phones send "REGISTER <identity>" (it
// answers "OK <identity>" after REGISTER_MS, as a registrar confirms only after its challenge round
// trip) and "ANSWER <caller>" datagrams to SIP_PORT; it rings them with "INVITE <caller>", and
// sends "BYE" when the agent's call ends.
// What the phone network starts comes from whoever runs it, over HTTP (each takes &agent=ID too):
//   /control/inbound?from=N  /control/internal?from=AGENT_ID  /control/answer  /control/hangup
//   /control/unhold?key=K&value=V  /control/forceLogout  /control/notice?text=T
//   /control/drop (drops every connection; the SDK comes back)
// It prints each command it receives and each result and event it sends.
const http = require('http');
const dgram = require('dgram');
const url = require('url');

const PORT = Number(process.env.PORT || 18080);
const SIP_PORT = Number(process.env.SIP_PORT || 18060);
const OUTBOUND_NUMBERS = process.env.OUTBOUND_NUMBERS || '02100000000';
const STEP_MS = 50;
const REGISTER_MS = 500;

const agents = {};   // "entId/agentId" -> {status, socket, sessionId, sipUser, call}
const phones = {};   // SIP user -> {address, port}
let sessions = 0;

const server = http.createServer((req, res) => {
  const { pathname, query } = url.parse(req.url, true);
  const action = controls[pathname.replace('/control/', '')];
  if (!pathname.startsWith('/control/') || !action) {
    res.writeHead(404);
    res.end('unknown control\n');
    return;
  }
  const answer = action(query);
  console.log(`control ${pathname} ${JSON.stringify(query)} -> ${answer}`);
  res.end(answer + '\n');
});
const io = require('socket.io')(server);
const sip = dgram.createSocket('udp4');

function send(agent, kind, message) {
  console.log(`${kind} ${agent.key} ${JSON.stringify(message)}`);
  if (agent.socket) agent.socket.emit(kind, message);
}

function event(agent, type, ext = {}) {
  send(agent, 'event', { type, ext });
}

function refusal(type, why) {
  return { type, code: '1001', msg: JSON.stringify({ errorMessage: why }), ext: {} };
}

function callExt(call, extra = {}) {
  return Object.assign({ sessionId: call.sessionId, callType: call.callType,
    isConnected: call.connected ? '1' : '0' }, extra);
}

function later(steps) {
  steps.forEach((step, i) => setTimeout(step, (i + 1) * STEP_MS));
}

// A call's timed steps: each runs only while that call is still the agent's.
function callSteps(agent, call, steps) {
  later(steps.map((step) => () => { if (agent.call === call) step(); }));
}

function ring(agent, from) {
  const phone = phones[agent.sipUser];
  if (!phone) return;
  const line = Buffer.from(`INVITE ${from}`);
  console.log(`sip ${agent.sipUser} INVITE ${from}`);
  sip.send(line, phone.port, phone.address);
}

function bye(agent) {
  const phone = phones[agent.sipUser];
  if (!phone) return;
  console.log(`sip ${agent.sipUser} BYE`);
  sip.send(Buffer.from('BYE'), phone.port, phone.address);
}

const loggedIn = (agent) => agent.status !== 'loggedOut';

function keepData(call, key, value) {
  call.data = Object.assign(call.data || {}, { [key]: value });
}

// Each command: a check of the agent's state (a refusal text, or null when allowed), then what follows.
const commands = {
  forceLogin: [() => null, (agent, ext) => {
    agent.sipUser = String(ext.number || '').replace(/^(sip|tel):/, '');
    agent.status = 'NotReady';
    later([() => {
      event(agent, 'EVENT_AGENT_LOGIN', { outBoundNumList: OUTBOUND_NUMBERS, agentType: '1' });
      event(agent, 'EVENT_AGENT_NOTREADY');
    }]);
  }],
  setBusy: [(agent) => ['Idle', 'Acw', 'Away'].includes(agent.status) ? null : 'agent cannot be set busy now',
    (agent) => { agent.status = 'NotReady'; later([() => event(agent, 'EVENT_AGENT_NOTREADY')]); }],
  setReady: [(agent) => ['NotReady', 'Acw', 'Away'].includes(agent.status) ? null : 'agent cannot be set ready now',
    (agent) => { agent.status = 'Idle'; later([() => event(agent, 'EVENT_AGENT_READY')]); }],
  reset: [(agent) => loggedIn(agent) ? null : 'agent is not logged in',
    (agent) => {
      if (agent.call) bye(agent);
      agent.status = 'NotReady';
      agent.call = null;
      later([() => event(agent, 'EVENT_AGENT_NOTREADY')]);
    }],
  makeCall: [(agent) => agent.status === 'NotReady' && !agent.call ? null : 'agent must be busy and free to call',
    (agent, ext) => {
      if (!/^\d+$/.test(ext.to || '')) {
        later([() => event(agent, 'EVENT_MAKECALL_FAIL', { errorMessage: `number ${ext.to} cannot be reached` })]);
        return;
      }
      const call = agent.call = { sessionId: `${++sessions}:${agent.key}`, callType: 'CallTypeOutbound',
        number: ext.to, ani: ext.ani, connected: false };
      agent.status = 'Dialing';
      callSteps(agent, call, [() => { event(agent, 'EVENT_OUTBOUND_ALERTING_TP', callExt(call)); ring(agent, ext.ani || 'callcenter'); },
        () => event(agent, 'EVENT_OUTBOUND_CONNECTED_TP', callExt(call)),
        () => event(agent, 'EVENT_OUTBOUND_ALERTING_OP', callExt(call)),
        () => { call.connected = true; agent.status = 'Talking'; event(agent, 'EVENT_OUTBOUND_CONNECTED_OP', callExt(call)); }]);
    }],
  'makeCall-Internal': [(agent) => agent.status === 'NotReady' && !agent.call ? null : 'agent must be busy and free to call',
    (agent, ext) => {
      const call = agent.call = { sessionId: `${++sessions}:${agent.key}`, callType: 'CallTypeOutbound',
        number: ext.agentId, connected: false };
      agent.status = 'Dialing';
      callSteps(agent, call, [() => { event(agent, 'EVENT_INTERNAL_ALERTING_TP', callExt(call, { sessionId: '' })); ring(agent, ext.agentId); },
        () => event(agent, 'EVENT_INTERNAL_CONNECTED_TP', callExt(call, { sessionId: '' })),
        () => event(agent, 'EVENT_INTERNAL_ALERTING_OP', callExt(call, { sessionId: '' })),
        () => { call.connected = true; agent.status = 'Talking'; event(agent, 'EVENT_INTERNAL_CONNECTED_OP', callExt(call, { sessionId: '' })); }]);
    }],
  hangup: [(agent) => agent.call ? null : 'agent has no call',
    (agent) => {
      const call = agent.call;
      agent.call = null;
      agent.status = 'Acw';
      later([() => { event(agent, 'EVENT_TP_DISCONNECT', callExt(call)); bye(agent); }, () => event(agent, 'EVENT_AGENT_ACW')]);
    }],
  logout: [(agent) => loggedIn(agent) && !agent.call ? null : 'agent cannot log out now',
    (agent) => { agent.status = 'loggedOut'; later([() => event(agent, 'EVENT_AGENT_LOGOUT', { forceLogout: '0' })]); }],
  assistIVR: [(agent) => agent.call && agent.call.connected ? null : 'agent has no connected call', () => {}],
  routerToIvr: [(agent) => agent.call && agent.call.connected ? null : 'agent has no connected call', () => {}],
  setCallData: [(agent) => agent.call ? null : 'agent has no call',
    (agent, ext) => keepData(agent.call, ext.key, ext.value)],
  getCallData: [(agent) => agent.call ? null : 'agent has no call',
    (agent, ext) => later([() => event(agent, 'EVENT_GET_ASSOCIATE_DATA',
      { key: ext.key, value: (agent.call && agent.call.data || {})[ext.key] || '' })])],
};

io.on('connection', (socket) => {
  const cookie = (socket.handshake.headers.cookie || '').match(/mobile=([^;]+)/);
  console.log(`connect ${socket.id}${cookie ? ' cookie mobile=' + cookie[1] : ''}`);
  if (cookie) {
    const agent = Object.values(agents).find((a) => a.sessionId === cookie[1] && loggedIn(a));
    if (agent) {
      agent.socket = socket;
      agent.sessionId = socket.id;
      send(agent, 'result', { type: 'autoLogin', code: '000', msg: 'ok', ext: { agentStatus: agent.status } });
    } else {
      const stranger = { key: cookie[1], socket };
      send(stranger, 'result', { type: 'autoLogin', code: '1002', msg: 'no agent logged in for this session', ext: {} });
    }
  }
  socket.on('command', (command) => {
    console.log(`command ${JSON.stringify(command)}`);
    const key = `${command.entId}/${command.agentId}`;
    const agent = agents[key] || (agents[key] = { key, status: 'loggedOut' });
    const handler = commands[command.type];
    if (command.type !== 'forceLogin' && agent.socket !== socket) {
      send({ key, socket }, 'result', refusal(command.type, 'agent is not logged in on this connection'));
      return;
    }
    if (!handler) {
      send(agent, 'result', refusal(command.type, 'unknown command'));
      return;
    }
    if (command.type === 'forceLogin') {
      agent.socket = socket;
      agent.sessionId = socket.id;
    }
    const why = handler[0](agent);
    if (why) {
      send(agent, 'result', refusal(command.type, why));
      return;
    }
    send(agent, 'result', { type: command.type, code: '000', msg: 'success', ext: {} });
    handler[1](agent, command.ext || {});
  });
  socket.on('disconnect', (reason) => console.log(`disconnect ${socket.id} ${reason}`));
});

// The first agent for which the test holds (only agent ?agent=ID when it is given).
const withAgent = (test, act) => (query) => {
  const agent = Object.values(agents).find((a) => test(a) && (!query.agent || a.key.endsWith('/' + query.agent)));
  if (!agent) return 'no agent for that';
  act(agent, query);
  return 'ok';
};

function connectInbound(agent) {
  const call = agent.call;
  call.connected = true;
  agent.status = 'Talking';
  event(agent, call.internal ? 'EVENT_INTERNAL_CONNECTED_TP' : 'EVENT_INBOUND_CONNECTED', callExt(call));
}

// A call to the agent from a customer, or from another agent (internal), rings the agent's phone.
const callIn = (type, internal, from) => withAgent((a) => loggedIn(a) && !a.call, (agent, query) => {
  const call = agent.call = { sessionId: `${++sessions}:${agent.key}`, callType: 'CallTypeInbound',
    number: query.from, connected: false, internal };
  agent.status = 'Ringing';
  event(agent, type, callExt(call, { [from]: query.from }));
  ring(agent, query.from);
});

const controls = {
  inbound: callIn('EVENT_INBOUND_ALERTING', false, 'strAni'),
  internal: callIn('EVENT_INTERNAL_ALERTING_TP', true, 'agentId'),
  answer: withAgent((a) => a.call && a.call.callType === 'CallTypeInbound' && !a.call.connected, connectInbound),
  hangup: withAgent((a) => a.call, (agent) => {
    const call = agent.call;
    agent.call = null;
    agent.status = 'Acw';
    event(agent, 'EVENT_OP_DISCONNECT', callExt(call));
    bye(agent);
    event(agent, 'EVENT_AGENT_ACW');
  }),
  // the call comes back from hold with what the IVR collected kept in its data under key
  unhold: withAgent((a) => a.call && a.call.connected, (agent, query) => {
    keepData(agent.call, query.key, query.value || '');
    event(agent, 'EVENT_AGENT_BEUNHOLD', callExt(agent.call));
  }),
  forceLogout: withAgent(loggedIn, (agent) => {
    agent.status = 'loggedOut';
    if (agent.call) bye(agent);
    agent.call = null;
    event(agent, 'EVENT_AGENT_LOGOUT', { forceLogout: '1' });
  }),
  notice: withAgent(loggedIn, (agent, query) => event(agent, 'EVENT_SERVER_WARN_INFO', { msg: query.text || '' })),
  drop: () => {
    // a dropped line: the TCP connection ends without a goodbye
    Object.values(io.sockets.sockets).forEach((socket) => socket.conn.transport.socket.terminate());
    return 'ok';
  },
};

sip.on('message', (data, from) => {
  const [verb, who] = data.toString().split(' ');
  console.log(`sip ${verb} ${who || ''} from ${from.address}:${from.port}`);
  const user = Object.keys(phones).find((u) => phones[u].port === from.port && phones[u].address === from.address);
  if (verb === 'REGISTER') {
    phones[who.replace(/^sip:/, '').split('@')[0]] = { address: from.address, port: from.port };
    setTimeout(() => sip.send(Buffer.from(`OK ${who}`), from.port, from.address), REGISTER_MS);
  } else if (verb === 'ANSWER' && user) {
    const agent = Object.values(agents).find((a) => a.sipUser === user && a.call
      && a.call.callType === 'CallTypeInbound' && !a.call.connected);
    if (agent) connectInbound(agent);
  }
});

sip.bind(SIP_PORT, '127.0.0.1', () => {
  server.listen(PORT, '127.0.0.1', () => console.log(`call-center stand-in on ${PORT}, SIP on ${SIP_PORT}`));
});
