/* templates-lib: native side of com.braritec.pos.print.TemplateManager. Builds the ESC/POS byte
 * chunks of each receipt (one copy; PrintManager repeats copies) for the printer's characters per line. */
#define _POSIX_C_SOURCE 200809L
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define S 512
typedef struct { JNIEnv *e; jobject list; jmethodID add, getBytes; jstring utf8; char *b; size_t n, cap; int w, mm; } R;

static int X(R *r) { return (*r->e)->ExceptionCheck(r->e); }

static void put(R *r, const void *p, size_t n) {
    if (r->n + n > r->cap) {
        size_t c = r->cap ? r->cap : 1024;
        while (c < r->n + n) c *= 2;
        char *nb = realloc(r->b, c);
        if (!nb) return;
        r->b = nb; r->cap = c;
    }
    memcpy(r->b + r->n, p, n); r->n += n;
}
static void puts_(R *r, const char *s) { put(r, s, strlen(s)); }
static void cmd(R *r, int n, ...) {
    va_list a; va_start(a, n);
    for (int i = 0; i < n; i++) { char c = (char) va_arg(a, int); put(r, &c, 1); }
    va_end(a);
}
static void pad(R *r, int n, char c) { while (n-- > 0) put(r, &c, 1); }

/* Ends the current chunk: its bytes become one byte[] of the returned list. */
static void flush(R *r) {
    JNIEnv *e = r->e;
    if (!r->n || X(r)) return;
    jbyteArray a = (*e)->NewByteArray(e, (jsize) r->n);
    if (!a) return;
    (*e)->SetByteArrayRegion(e, a, 0, (jsize) r->n, (const jbyte *) r->b);
    (*e)->CallBooleanMethod(e, r->list, r->add, a);
    (*e)->DeleteLocalRef(e, a);
    r->n = 0;
}

/* JNI readers: a null object or a pending exception reads as 0 / "". */
static jmethodID M(R *r, jobject o, const char *n, const char *s) {
    if (!o || X(r)) return 0;
    jclass c = (*r->e)->GetObjectClass(r->e, o);
    jmethodID m = (*r->e)->GetMethodID(r->e, c, n, s);
    (*r->e)->DeleteLocalRef(r->e, c);
    return m;
}
static jfieldID F(R *r, jobject o, const char *n, const char *s) {
    if (!o || X(r)) return 0;
    jclass c = (*r->e)->GetObjectClass(r->e, o);
    jfieldID f = (*r->e)->GetFieldID(r->e, c, n, s);
    (*r->e)->DeleteLocalRef(r->e, c);
    return f;
}
static char *js(R *r, jobject s, char *o) {
    JNIEnv *e = r->e;
    o[0] = 0;
    if (!s || X(r)) return o;
    jbyteArray a = (*e)->CallObjectMethod(e, s, r->getBytes, r->utf8);
    if (!a || X(r)) return o;
    jsize len = (*e)->GetArrayLength(e, a), n = len < S ? len : S - 1;
    (*e)->GetByteArrayRegion(e, a, 0, n, (jbyte *) o);
    if (n < len) {
        while (n > 0 && (o[n - 1] & 0xC0) == 0x80) n--;
        if (n > 0 && (o[n - 1] & 0xC0) == 0xC0) n--;
    }
    o[n] = 0;
    (*e)->DeleteLocalRef(e, a);
    return o;
}
static jobject go(R *r, jobject o, const char *n, const char *s) { jmethodID m = M(r, o, n, s); return m ? (*r->e)->CallObjectMethod(r->e, o, m) : 0; }
static char *gs(R *r, jobject o, const char *n, char *out) {
    jobject s = go(r, o, n, "()Ljava/lang/String;");
    js(r, s, out);
    if (s) (*r->e)->DeleteLocalRef(r->e, s);
    return out;
}
static double gd(R *r, jobject o, const char *n) { jmethodID m = M(r, o, n, "()D"); return m ? (*r->e)->CallDoubleMethod(r->e, o, m) : 0; }
static int gi(R *r, jobject o, const char *n) { jmethodID m = M(r, o, n, "()I"); return m ? (*r->e)->CallIntMethod(r->e, o, m) : 0; }
static long long gj(R *r, jobject o, const char *n) { jmethodID m = M(r, o, n, "()J"); return m ? (*r->e)->CallLongMethod(r->e, o, m) : 0; }
static int gz(R *r, jobject o, const char *n) { jmethodID m = M(r, o, n, "()Z"); return m ? (*r->e)->CallBooleanMethod(r->e, o, m) : 0; }
static jobject fo(R *r, jobject o, const char *n, const char *s) { jfieldID f = F(r, o, n, s); return f ? (*r->e)->GetObjectField(r->e, o, f) : 0; }
static char *fs(R *r, jobject o, const char *n, char *out) {
    jobject s = fo(r, o, n, "Ljava/lang/String;");
    js(r, s, out);
    if (s) (*r->e)->DeleteLocalRef(r->e, s);
    return out;
}
static double fd(R *r, jobject o, const char *n) { jfieldID f = F(r, o, n, "D"); return f ? (*r->e)->GetDoubleField(r->e, o, f) : 0; }
static int fi(R *r, jobject o, const char *n) { jfieldID f = F(r, o, n, "I"); return f ? (*r->e)->GetIntField(r->e, o, f) : 0; }
static long long fj(R *r, jobject o, const char *n) { jfieldID f = F(r, o, n, "J"); return f ? (*r->e)->GetLongField(r->e, o, f) : 0; }
static int fz(R *r, jobject o, const char *n) { jfieldID f = F(r, o, n, "Z"); return f ? (*r->e)->GetBooleanField(r->e, o, f) : 0; }
static int ln(R *r, jobject l) { return gi(r, l, "size"); }
static jobject lg(R *r, jobject l, int i) { jmethodID m = M(r, l, "get", "(I)Ljava/lang/Object;"); return m ? (*r->e)->CallObjectMethod(r->e, l, m, i) : 0; }

/* Text measure: UTF-8 code points, East Asian wide characters take two columns. */
static int dec(const char *s, unsigned *c) {
    unsigned char u = (unsigned char) *s;
    int n = u < 0xC0 ? 1 : u >= 0xF0 ? 4 : u >= 0xE0 ? 3 : 2;
    *c = n == 1 ? u : u & (0x3Fu >> (n - 1));
    for (int i = 1; i < n; i++) {
        if ((s[i] & 0xC0) != 0x80) return i;
        *c = (*c << 6) | (s[i] & 0x3F);
    }
    return n;
}
static int cw(unsigned c) {
    return (c >= 0x1100 && c <= 0x115F) || (c >= 0x2E80 && c <= 0xA4CF) || (c >= 0xAC00 && c <= 0xD7A3)
        || (c >= 0xF900 && c <= 0xFAFF) || (c >= 0xFE30 && c <= 0xFE4F) || (c >= 0xFF00 && c <= 0xFF60)
        || (c >= 0xFFE0 && c <= 0xFFE6) || (c >= 0x20000 && c <= 0x3FFFD) ? 2 : 1;
}
/* Bytes of the longest prefix of s that fits in max columns (at least one character); *w gets its width. */
static size_t fit(const char *s, int max, int *w) {
    size_t i = 0; int t = 0; unsigned c;
    while (s[i]) {
        int n = dec(s + i, &c), k = cw(c);
        if (t + k > max && i) break;
        t += k; i += n;
        if (t >= max) break;
    }
    *w = t;
    return i;
}
static int width(const char *s) { int w; fit(s, 1 << 30, &w); return w; }

/* Left text wrapped (continuation lines indented by ind), right text on the first line's right edge. */
static void row(R *r, int ind, const char *l, const char *rt) {
    int rw = width(rt), room = r->w - rw - (rw ? 1 : 0), first = 1, w;
    if (room < r->w / 3) { row(r, ind, l, ""); room = -1; }
    while (room > 0) {
        int avail = first ? room : r->w - ind;
        if (!first) pad(r, ind, ' ');
        size_t n = fit(l, avail, &w);
        put(r, l, n); l += n;
        if (first && rw) { pad(r, avail - w + 1, ' '); puts_(r, rt); }
        cmd(r, 1, '\n');
        first = 0;
        if (!*l) break;
    }
    if (room < 0) { pad(r, r->w - rw, ' '); puts_(r, rt); cmd(r, 1, '\n'); }
}
/* align 0 left / 1 centre, bold, size is the GS ! value; wrapped at spaces to the line, which double width halves. */
static void text(R *r, int align, int bold, int size, const char *s) {
    int max = r->w / (((size >> 4) & 7) + 1), w;
    if (!*s) return;
    cmd(r, 9, 0x1B, 'a', align, 0x1B, 'E', bold, 0x1D, '!', size);
    while (*s) {
        size_t n = fit(s, max, &w), b = n;
        while (s[n] && b > 0 && s[b] != ' ') b--;
        if (s[n] && b > 0) n = b;
        put(r, s, n);
        cmd(r, 1, '\n');
        for (s += n; *s == ' '; s++);
    }
    cmd(r, 9, 0x1B, 'a', 0, 0x1B, 'E', 0, 0x1D, '!', 0);
}
static void sep(R *r) { pad(r, r->w, '-'); cmd(r, 1, '\n'); }
static char *money(double v, char *o) {
    double x = v * 100;
    long long c = (long long) (x < 0 ? x - 0.5 : x + 0.5), a = c < 0 ? -c : c;
    snprintf(o, 32, "%s%lld.%02lld", c < 0 ? "-" : "", a / 100, a % 100);
    return o;
}
static char *num(double v, char *o) {
    size_t n = strlen(money(v, o));
    while (o[n - 1] == '0') o[--n] = 0;
    if (o[n - 1] == '.') o[n - 1] = 0;
    return o;
}
static void mrow(R *r, const char *l, double v) { char m[32]; row(r, 0, l, money(v, m)); }
static char *stamp(long long t, char *o) {
    time_t tt = (time_t) t; struct tm tm;
    o[0] = 0;
    if (t > 0 && localtime_r(&tt, &tm)) strftime(o, 32, "%d/%m/%Y %H:%M", &tm);
    return o;
}
static const char *payName(int t) { return t == 1 ? "Cash" : t == 2 ? "Card" : t == 6 ? "Loyalty" : t == 10 ? "Voucher" : "Other"; }
static void qr(R *r, const char *s) {
    size_t n = strlen(s) + 3;
    if (!*s || n > 7000) return;
    cmd(r, 12, 0x1B, 'a', 1, 0x1D, '(', 'k', 4, 0, '1', 'A', '2', 0);
    cmd(r, 8, 0x1D, '(', 'k', 3, 0, '1', 'C', r->w < 40 ? 5 : 7);
    cmd(r, 8, 0x1D, '(', 'k', 3, 0, '1', 'E', '1');
    cmd(r, 8, 0x1D, '(', 'k', (int) (n & 0xFF), (int) (n >> 8), '1', 'P', '0');
    puts_(r, s);
    cmd(r, 12, 0x1D, '(', 'k', 3, 0, '1', 'Q', '0', '\n', 0x1B, 'a', 0);
}
static void cut(R *r) { cmd(r, 6, 0x1B, 'd', 4, 0x1D, 'V', 0); flush(r); }

static int begin(R *r, JNIEnv *e, jobject printer) {
    memset(r, 0, sizeof *r);
    r->e = e;
    jclass al = (*e)->FindClass(e, "java/util/ArrayList"), str = (*e)->FindClass(e, "java/lang/String");
    if (!al || !str) return 0;
    jmethodID init = (*e)->GetMethodID(e, al, "<init>", "()V");
    r->add = (*e)->GetMethodID(e, al, "add", "(Ljava/lang/Object;)Z");
    r->getBytes = (*e)->GetMethodID(e, str, "getBytes", "(Ljava/lang/String;)[B");
    if (!init || !r->add || !r->getBytes) return 0;
    r->list = (*e)->NewObject(e, al, init);
    r->utf8 = (*e)->NewStringUTF(e, "UTF-8");
    r->mm = printer ? gi(r, printer, "getPaperSize") : 80;
    r->w = printer ? gi(r, printer, "getCPL") : 0;
    if (r->w <= 0) r->w = r->mm == 58 ? 32 : r->mm == 76 ? 44 : 48;
    if (r->w < 16) r->w = 16;
    if (r->w > 128) r->w = 128;
    cmd(r, 2, 0x1B, '@');
    return r->list && r->utf8 && !X(r);
}
static jobject end(R *r) {
    flush(r);
    free(r->b);
    return X(r) ? NULL : r->list;
}

/* Item lines: quantity column, name (with tag), price; options and set-menu children below. */
static void items(R *r, jobject list, int qw, int lineTotal, int allOptions) {
    char q[40], nm[S], l[S + 80], m[32], t[S];
    for (int i = 0, n = ln(r, list); i < n && !X(r); i++) {
        jobject it = lg(r, list, i);
        double a = gd(r, it, "getAmount"), p = gd(r, it, "getPrice");
        snprintf(q, sizeof q, "%sx", num(a, m));
        gs(r, it, "getTag", t);
        snprintf(l, sizeof l, "%-*s%s%s%s%s", qw, q, *t ? "[" : "", t, *t ? "] " : "", gs(r, it, "getName", nm));
        row(r, qw, l, money(lineTotal ? p : p * a, m));
        jobject os = go(r, it, "getOptions", "()Ljava/util/List;");
        for (int j = 0, k = ln(r, os); j < k && !X(r); j++) {
            jobject op = lg(r, os, j);
            double op_p = gd(r, op, "getPrice");
            if (op_p > 0 || allOptions) {
                snprintf(l, sizeof l, "%*s+ %s", qw, "", gs(r, op, "getName", nm));
                row(r, qw + 2, l, op_p > 0 ? money(op_p, m) : "");
            }
            if (op) (*r->e)->DeleteLocalRef(r->e, op);
        }
        jobject ch = go(r, it, "getChildren", "()Ljava/util/List;");
        for (int j = 0, k = ln(r, ch); j < k && !X(r); j++) {
            jobject c = lg(r, ch, j);
            double cp = gd(r, c, "getPrice");
            snprintf(l, sizeof l, "%*s- %sx %s", qw, "", num(gd(r, c, "getAmount"), q), gs(r, c, "getName", nm));
            row(r, qw + 2, l, cp > 0 ? money(cp, m) : "");
            if (c) (*r->e)->DeleteLocalRef(r->e, c);
        }
        if (os) (*r->e)->DeleteLocalRef(r->e, os);
        if (ch) (*r->e)->DeleteLocalRef(r->e, ch);
        if (it) (*r->e)->DeleteLocalRef(r->e, it);
    }
}

JNIEXPORT jobject JNICALL Java_com_braritec_pos_print_TemplateManager_printCustomerReceipt(JNIEnv *e, jclass cls, jobject o, jobject printer) {
    R r; char s[S], u[S], m[32], l[S + 40];
    if (!begin(&r, e, printer)) return end(&r);
    static const char *types[] = {"", "Dine in", "Take away", "Delivery", "Quick service"};
    int st = gi(&r, o, "getStatus"), ty = gi(&r, o, "getType"), cover = gi(&r, o, "getCover");
    if (gz(&r, o, "isOpenDrawer")) cmd(&r, 5, 0x1B, 'p', 0, 0x19, 0xFA);
    text(&r, 1, 1, 0x11, gs(&r, o, "getName", s));
    text(&r, 1, 0, 0, gs(&r, o, "getAddress", s));
    text(&r, 1, 0, 0, gs(&r, o, "getPhoneNumber", s));
    text(&r, 1, 1, 0x01, st == 4 ? "RECEIPT" : st == 0 ? "CANCELLED" : st == 6 ? "REFUND" : "BILL");
    row(&r, 0, gs(&r, o, "getOrderId", s), stamp(gj(&r, o, "getDate"), u));
    if (ty > 0 && ty < 5) row(&r, 0, "Type", types[ty]);
    if (*gs(&r, o, "getTable", s)) row(&r, 0, "Table", s);
    if (cover > 0) { snprintf(u, sizeof u, "%d", cover); row(&r, 0, "Cover", u); }
    if (*gs(&r, o, "getCashierName", s)) row(&r, 0, "Staff", s);
    if (*gs(&r, o, "getCustomer", s)) {
        row(&r, 0, "Customer", s);
        if (*gs(&r, o, "getCustomerPhone", s)) row(&r, 0, "Phone", s);
        if (*gs(&r, o, "getCustomerAddress", s)) row(&r, 2, s, "");
    }
    sep(&r);
    flush(&r);
    int qw = gi(&r, o, "getSpace") + 1;
    jobject list = go(&r, o, "getItems", "()Ljava/util/List;");
    items(&r, list, qw < 4 ? 4 : qw > 8 ? 8 : qw, 1, 0);
    sep(&r);
    flush(&r);
    mrow(&r, "Subtotal", gd(&r, o, "getSubTotal"));
    for (int k = 0; k < 2; k++) {
        jobject tl = go(&r, o, k ? "getTaxes" : "getDiscounts", "()Ljava/util/List;");
        for (int i = 0, n = ln(&r, tl); i < n && !X(&r); i++) {
            jobject td = lg(&r, tl, i);
            double p = gd(&r, td, "getPercent"), a = gd(&r, td, "getAmount");
            gs(&r, td, "getName", s);
            if (p != 0) snprintf(l, sizeof l, "%s (%s%%)", s, num(p, m)); else snprintf(l, sizeof l, "%s", s);
            mrow(&r, l, k ? a : -a);
            if (td) (*e)->DeleteLocalRef(e, td);
        }
        if (!k && gd(&r, o, "getTotalDiscount") != 0) mrow(&r, "Discount", -gd(&r, o, "getTotalDiscount"));
        if (k && !ln(&r, tl) && gd(&r, o, "getTotalTax") != 0) mrow(&r, "Tax", gd(&r, o, "getTotalTax"));
        if (tl) (*e)->DeleteLocalRef(e, tl);
    }
    if (gd(&r, o, "getDeliveryFee") != 0) mrow(&r, "Delivery fee", gd(&r, o, "getDeliveryFee"));
    cmd(&r, 6, 0x1B, 'E', 1, 0x1D, '!', 0x01);
    mrow(&r, "TOTAL", gd(&r, o, "getTotal"));
    cmd(&r, 6, 0x1B, 'E', 0, 0x1D, '!', 0);
    jobject pl = go(&r, o, "getPaymentMethods", "()Ljava/util/List;");
    for (int i = 0, n = ln(&r, pl); i < n && !X(&r); i++) {
        jobject pm = lg(&r, pl, i);
        mrow(&r, payName(gi(&r, pm, "getType")), gd(&r, pm, "getAmount"));
        if (pm) (*e)->DeleteLocalRef(e, pm);
    }
    if (gd(&r, o, "getChange") > 0) mrow(&r, "Change", gd(&r, o, "getChange"));
    if (gd(&r, o, "getPayLater") > 0) mrow(&r, "Pay later", gd(&r, o, "getPayLater"));
    if (*gs(&r, o, "getCardType", s)) row(&r, 0, "Card", s);
    if (*gs(&r, o, "getTransactionId", s)) row(&r, 0, "Transaction", s);
    sep(&r);
    text(&r, 1, 0, 0, "Thank you!");
    text(&r, 1, 0, 0, gs(&r, o, "getUrl", s));
    qr(&r, gs(&r, o, "getQrCode", s));
    cut(&r);
    return end(&r);
}

JNIEXPORT jobject JNICALL Java_com_braritec_pos_print_TemplateManager_printLaundryReceipt(JNIEnv *e, jclass cls, jobject o, jobject printer) {
    R r; char s[S], u[S], l[2 * S];
    if (!begin(&r, e, printer)) return end(&r);
    static const char *labels[] = {"CUSTOMER COPY", "STORE COPY", "TAG COPY", "CLAIM SLIP"};
    static const char *days[] = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    int st = fi(&r, o, "status"), day = fi(&r, o, "pickUpDay");
    if (fz(&r, o, "reprinted")) text(&r, 1, 1, 0, "*** REPRINT ***");
    text(&r, 1, 1, 0x11, fs(&r, o, "name", s));
    text(&r, 1, 0, 0, fs(&r, o, "address", s));
    text(&r, 1, 0, 0, fs(&r, o, "phoneNumber", s));
    text(&r, 1, 1, 0x01, st >= 0 && st < 4 ? labels[st] : "LAUNDRY");
    row(&r, 0, fs(&r, o, "orderNo", s), stamp(fj(&r, o, "dateCreated"), u));
    snprintf(l, sizeof l, "%s/%s", fs(&r, o, "slipNo", s), fs(&r, o, "totalSlips", u));
    row(&r, 0, "Slip", l);
    row(&r, 0, "Printed", stamp(fj(&r, o, "date"), u));
    snprintf(l, sizeof l, "%s %s %s", day >= 1 && day <= 7 ? days[day - 1] : "", fs(&r, o, "pickUpDate", s), fs(&r, o, "pickUpTime", u));
    row(&r, 0, "Pick-up", l);
    if (*fs(&r, o, "cashierName", s)) row(&r, 0, "Staff", s);
    if (*fs(&r, o, "customer", s)) row(&r, 0, "Customer", s);
    if (*fs(&r, o, "customerAddress", s)) row(&r, 2, s, "");
    sep(&r);
    flush(&r);
    jobject list = fo(&r, o, "items", "Ljava/util/List;");
    items(&r, list, 4, 0, 1);
    sep(&r);
    flush(&r);
    double sub = fd(&r, o, "subTotal"), tot = fd(&r, o, "total"), grand = fd(&r, o, "grandTotal"), pay = fd(&r, o, "pay");
    mrow(&r, "Subtotal", sub);
    if (tot != sub) mrow(&r, "Total", tot);
    cmd(&r, 6, 0x1B, 'E', 1, 0x1D, '!', 0x01);
    mrow(&r, "TOTAL", grand);
    cmd(&r, 6, 0x1B, 'E', 0, 0x1D, '!', 0);
    if (pay > 0) {
        mrow(&r, payName(fi(&r, o, "paymentType")), pay);
        if (fd(&r, o, "change") > 0) mrow(&r, "Change", fd(&r, o, "change"));
    } else {
        text(&r, 1, 1, 0, "UNPAID");
    }
    sep(&r);
    text(&r, 1, 0, 0, fs(&r, o, "url", s));
    cut(&r);
    return end(&r);
}

JNIEXPORT jobject JNICALL Java_com_braritec_pos_print_TemplateManager_printDepositWithdraw(JNIEnv *e, jclass cls, jobject o, jobject printer) {
    R r; char s[S], u[S], l[2 * S + 2];
    if (!begin(&r, e, printer)) return end(&r);
    text(&r, 1, 1, 0x11, fi(&r, o, "type") == 2 ? "WITHDRAWAL" : "DEPOSIT");
    snprintf(l, sizeof l, "%s %s", fs(&r, o, "date", s), fs(&r, o, "time", u));
    row(&r, 0, "Date", l);
    if (*fs(&r, o, "customerName", s)) row(&r, 0, "Customer", s);
    if (*fs(&r, o, "staffName", s)) row(&r, 0, "Staff", s);
    sep(&r);
    cmd(&r, 3, 0x1B, 'E', 1);
    mrow(&r, "Amount", fd(&r, o, "amount"));
    cmd(&r, 3, 0x1B, 'E', 0);
    mrow(&r, "Balance", fd(&r, o, "balance"));
    sep(&r);
    cut(&r);
    return end(&r);
}

JNIEXPORT jobject JNICALL Java_com_braritec_pos_print_TemplateManager_printTest(JNIEnv *e, jclass cls, jstring qrCodeScript, jstring storeName,
                                                                                 jstring brariTecPublic, jstring deviceID, jobject printer) {
    R r; char s[S], u[64];
    if (!begin(&r, e, printer)) return end(&r);
    text(&r, 1, 1, 0x11, "PRINTER TEST");
    text(&r, 1, 1, 0, js(&r, qrCodeScript, s));
    text(&r, 1, 0, 0, js(&r, storeName, s));
    text(&r, 1, 0, 0, js(&r, brariTecPublic, s));
    text(&r, 1, 0, 0, js(&r, deviceID, s));
    sep(&r);
    snprintf(u, sizeof u, "%dmm / %d", r.mm, r.w);
    row(&r, 0, "Paper / chars", u);
    for (int i = 0; i < r.w; i++) cmd(&r, 1, '0' + (i + 1) % 10);
    cmd(&r, 1, '\n');
    sep(&r);
    flush(&r);
    qr(&r, js(&r, qrCodeScript, s));
    cut(&r);
    return end(&r);
}
