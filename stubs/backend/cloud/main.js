// Cloud code of the app's Parse server. Each cloud function answers as the app's callers parse
// it: a JSON string {"code": 0, "message": "..."}; code 0 is success.
const ok = (message) => JSON.stringify({ code: 0, message: message || '' });
const fail = (code, message) => JSON.stringify({ code, message: message || '' });

module.exports = { ok, fail };
