// Stand-in for an e-mail service (none is reachable from here): each mail parse-server would
// send, such as the password-reset link, is appended as one JSON line to run/mails.log.
const fs = require('fs');

class RecordingMailAdapter {
  constructor(options) {
    this.file = options.file;
  }

  sendMail({ to, subject, text }) {
    fs.appendFileSync(this.file, JSON.stringify({ to, subject, text }) + '\n');
    return Promise.resolve();
  }
}

module.exports = RecordingMailAdapter;
