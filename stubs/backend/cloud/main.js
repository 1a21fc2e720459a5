// Cloud code of the app's Parse server. Each cloud function answers as the app's callers parse
// it: a JSON string {"code": 0, "message": "..."}; code 0 is success, and the app turns the other
// codes into text (ParseUtils.getErrorString): 1002 wrong code, 1003 expired code, 1004 no such
// user, 1005 user exists.
const ok = (message) => JSON.stringify({ code: 0, message: message || '' });
const fail = (code, message) => JSON.stringify({ code, message: message || '' });
const master = { useMasterKey: true };

const WRONG_CODE = 1002;
const EXPIRED_CODE = 1003;
const NO_USER = 1004;
const USER_EXISTS = 1005;
const CODE_TTL_MS = 10 * 60 * 1000;
// getVerifyCode's type: what the code is for
const FOR_SIGN_UP = '0';
const FOR_RESET = '1';

// Stand-in for the SMS gateway (none is reachable from here): logs the text it would send.
function sendSms(area, phone, text) {
  console.log(`[sms] +${area} ${phone}: ${text}`);
}

// Stand-in for the chat server (Hyphenate/Easemob, not rebuilt): logs the account it would create.
function registerChatAccount(username) {
  console.log(`[chat] register account ${username}`);
}

function userNameOf(area, phone) {
  return `${area}-${phone}`;
}

async function findUser(area, phone) {
  return new Parse.Query(Parse.User).equalTo('username', userNameOf(area, phone)).first(master);
}

// The newest code sent to this phone (and area, when given): 0 when it matches and is fresh.
async function checkCode(area, phone, verifyCode) {
  const q = new Parse.Query('VerifyCode').equalTo('phone', phone).descending('createdAt');
  if (area) q.equalTo('area', area);
  const sent = await q.first(master);
  if (!sent || !verifyCode || sent.get('code') !== String(verifyCode)) return WRONG_CODE;
  if (sent.get('expiresAt').getTime() < Date.now()) return EXPIRED_CODE;
  return 0;
}

async function useUpCodes(phone) {
  const codes = await new Parse.Query('VerifyCode').equalTo('phone', phone).find(master);
  await Parse.Object.destroyAll(codes, master);
}

Parse.Cloud.define('getVerifyCode', async (req) => {
  const { area, phone, type } = req.params;
  if (!area || !phone) return fail(WRONG_CODE, 'area and phone required');
  const user = await findUser(area, phone);
  if (type === FOR_SIGN_UP && user) return fail(USER_EXISTS);
  if (type === FOR_RESET && !user) return fail(NO_USER);
  const code = String(Math.floor(100000 + Math.random() * 900000));
  const entry = new Parse.Object('VerifyCode');
  entry.set({ area, phone, type: String(type), code, expiresAt: new Date(Date.now() + CODE_TTL_MS) });
  entry.setACL(new Parse.ACL());
  await entry.save(null, master);
  sendSms(area, phone, `验证码 ${code}，10分钟内有效`);
  return ok();
});

Parse.Cloud.define('validateVerifyCode', async (req) => {
  const { phone, verifyCode } = req.params;
  const code = await checkCode(null, phone, verifyCode);
  return code ? fail(code) : ok();
});

Parse.Cloud.define('signUp', async (req) => {
  const { area, phone, verifyCode, password } = req.params;
  const code = await checkCode(area, phone, verifyCode);
  if (code) return fail(code);
  if (await findUser(area, phone)) return fail(USER_EXISTS);
  const user = new Parse.User();
  user.set({ username: userNameOf(area, phone), password, phone });
  await user.signUp(null, master);
  await useUpCodes(phone);
  return ok(JSON.stringify({ objectId: user.id }));
});

Parse.Cloud.define('resetPassword', async (req) => {
  const { area, phone, verifyCode, password } = req.params;
  const code = await checkCode(area, phone, verifyCode);
  if (code) return fail(code);
  const user = await findUser(area, phone);
  if (!user) return fail(NO_USER);
  user.set('password', password);
  await user.save(null, master);
  await useUpCodes(phone);
  return ok();
});

Parse.Cloud.define('bindPhone', async (req) => {
  if (!req.user) throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'login required');
  const { area, phone, verifyCode } = req.params;
  const code = await checkCode(area, phone, verifyCode);
  if (code) return fail(code);
  req.user.set('phone', phone);
  await req.user.save(null, master);
  await useUpCodes(phone);
  return ok();
});

Parse.Cloud.define('registerHXUser', async (req) => {
  const { username, password } = req.params;
  if (!username || !password) return fail(1, 'username and password required');
  registerChatAccount(username);
  return ok();
});

// Keeps the push registration (device token) of a user; the push server itself is not rebuilt.
Parse.Cloud.define('registerInstallations', async (req) => {
  const { deviceToken, deviceType, userid } = req.params;
  if (!deviceToken) return fail(1, 'deviceToken required');
  let installation = await new Parse.Query('_Installation').equalTo('deviceToken', deviceToken).first(master);
  if (!installation) {
    installation = new Parse.Object('_Installation');
    installation.set('installationId', deviceToken);
  }
  installation.set({ deviceToken, deviceType, userId: userid });
  await installation.save(null, master);
  return ok();
});

// The app asks for "tagList contains tag" (whereContains, a regex), which MongoDB answers on an
// array column but PostgreSQL refuses: ask for arrays that hold the tag instead.
function tagListAsArray(req) {
  const where = req.query._where;
  const cond = where && where.tagList;
  if (cond && typeof cond.$regex === 'string') {
    const tag = cond.$regex.replace(/^\\Q/, '').replace(/\\E$/, '');
    delete where.tagList;
    req.query.containsAll('tagList', [tag]);
  }
}
// "organization not in (…)" (the "other campaigns" filter) keeps campaigns without an
// organization on MongoDB; PostgreSQL drops them: ask for those too.
function orWithoutOrganization(req) {
  const where = req.query._where;
  const cond = where && where.organization;
  if (cond && cond.$notInQuery && !where.$or) {
    delete where.organization;
    where.$or = [{ organization: cond }, { organization: { $exists: false } }];
  }
}
Parse.Cloud.beforeFind('Campaign', (req) => {
  tagListAsArray(req);
  orWithoutOrganization(req);
});
Parse.Cloud.beforeFind('Organization', tagListAsArray);

// A follow is kept in the relations list of both users (profiles count fans, friends and "already
// followed" from the shown user's own list). The follower's app adds it to his own list; the
// followed user's list is the server's to keep, as no client may write another user.
Parse.Cloud.afterSave('UserRelation', async (req) => {
  const to = req.object.get('to');
  if (req.original || !to) return;
  to.addUnique('relations', req.object);
  await to.save(null, master);
});
Parse.Cloud.afterDelete('UserRelation', async (req) => {
  const to = req.object.get('to');
  if (!to) return;
  to.remove('relations', req.object);
  await to.save(null, master);
});

// The admin of a new organization (made when an application to register it is passed) gets it
// as his team: the review of join requests and campaign publishing read it, and the reviewer who
// makes the organization may not write another user.
Parse.Cloud.afterSave('Organization', async (req) => {
  const admin = req.object.get('admin');
  if (req.original || !admin) return;
  admin.set('team', req.object);
  await admin.save(null, master);
});
