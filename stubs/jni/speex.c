/*
 * Stand-in for the native side of the com.example.speex JNI wrapper module and of the app's own
 * utils.recordUtil.SpeexInterface (Speex encoding of the microphone): one small JNI library over
 * Debian's libspeex, loaded by all three Java classes as "speex" (libspeex.so):
 *
 *   com.example.speex.Speex                              per-object encoder + decoder
 *   com.drasato.spt.tk.utils.recordUtil.SpeexInterface   streaming encoder behind a long handle
 *   server.SpeexDecoder (backend stand-in)               stateless decoder for the scorer
 *
 * Build (from the project root):
 *   J=$(dirname $(dirname $(readlink -f $(which javac))))
 *   gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o target/native/libspeex.so \
 *       stubs/jni/speex.c -lspeex
 *
 * Audio and frame format (the same for every class here, and what the app writes and uploads):
 *   - PCM in and out: 16 kHz, mono, signed 16-bit samples (Java short).
 *   - Codec: Speex wideband mode (speex_wb_mode), quality 3, constant bit rate, no VAD/DTX.
 *   - One frame = 320 samples (20 ms) = exactly 25 bytes, which is what speex_bits_write gives for
 *     one wideband quality-3 frame (196 bits, the last byte padded by libspeex's terminator
 *     bits). Frames carry no length byte or header: a stream is whole 25-byte frames back to back,
 *     and frame i starts at byte 25 * i.
 *   - The app collects frames in a 1500-byte (VipExam, MockNewExam, GzExample) or 1600-byte
 *     (homework screens) ByteBuffer and, when the next frame would not fit, writes/uploads the
 *     whole backing array. 25 divides both sizes, so every chunk the Speex class produces is
 *     exactly 60 or 64 whole frames, and a .spx file is plain frames back to back as well.
 *     SpeexInterface.processOut hands out all frames encoded by one processIn at a time (for a
 *     read of 8000 samples, 25 frames = 625 bytes), so there a chunk can end with stale frames
 *     from the previous chunk, still whole 25-byte frames.
 *   - Decoding: each 25-byte frame is decoded on its own (speex_bits_read_from, then one
 *     speex_decode_int); trailing bytes that do not fill a frame are ignored. A frame that
 *     libspeex reports as corrupt decodes to 320 zero samples.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <speex/speex.h>

#define SPX_QUALITY 3
#define SPX_COMPLEXITY 3
#define SPX_FRAME_SAMPLES 320
#define SPX_FRAME_BYTES 25

/* ------------------------------------------------------------------------------------------ */
/* Shared helpers                                                                              */
/* ------------------------------------------------------------------------------------------ */

static void *new_encoder(void)
{
    int quality = SPX_QUALITY;
    int complexity = SPX_COMPLEXITY;
    int off = 0;
    void *enc = speex_encoder_init(&speex_wb_mode);
    if (enc == NULL) {
        return NULL;
    }
    speex_encoder_ctl(enc, SPEEX_SET_QUALITY, &quality);
    speex_encoder_ctl(enc, SPEEX_SET_COMPLEXITY, &complexity);
    speex_encoder_ctl(enc, SPEEX_SET_VBR, &off);
    speex_encoder_ctl(enc, SPEEX_SET_VAD, &off);
    speex_encoder_ctl(enc, SPEEX_SET_DTX, &off);
    return enc;
}

static void *new_decoder(void)
{
    int on = 1;
    void *dec = speex_decoder_init(&speex_wb_mode);
    if (dec != NULL) {
        speex_decoder_ctl(dec, SPEEX_SET_ENH, &on);
    }
    return dec;
}

/* Encodes count (<= 320) samples, zero-padded to one frame, into exactly SPX_FRAME_BYTES bytes. */
static void encode_frame(void *enc, SpeexBits *bits, const jshort *pcm, int count, char *out)
{
    spx_int16_t frame[SPX_FRAME_SAMPLES];
    int n;
    memset(frame, 0, sizeof(frame));
    if (count > 0) {
        memcpy(frame, pcm, (size_t) count * sizeof(spx_int16_t));
    }
    speex_bits_reset(bits);
    speex_encode_int(enc, frame, bits);
    n = speex_bits_write(bits, out, SPX_FRAME_BYTES);
    if (n < SPX_FRAME_BYTES) {
        memset(out + n, 0, (size_t) (SPX_FRAME_BYTES - n));
    }
}

/* Decodes one SPX_FRAME_BYTES frame into SPX_FRAME_SAMPLES samples. */
static void decode_frame(void *dec, SpeexBits *bits, const char *in, jshort *out)
{
    char frame[SPX_FRAME_BYTES];
    memcpy(frame, in, SPX_FRAME_BYTES);
    speex_bits_read_from(bits, frame, SPX_FRAME_BYTES);
    if (speex_decode_int(dec, bits, (spx_int16_t *) out) != 0) {
        memset(out, 0, SPX_FRAME_SAMPLES * sizeof(jshort));
    }
}

/* ------------------------------------------------------------------------------------------ */
/* com.example.speex.Speex: state pointer kept in the object's long field "nativeState".       */
/* The Java methods are synchronized, so close() cannot free what encode() is using.           */
/* ------------------------------------------------------------------------------------------ */

typedef struct {
    void *enc;
    void *dec;
    SpeexBits encBits;
    SpeexBits decBits;
} Codec;

static jfieldID codec_field(JNIEnv *env, jobject self)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    return (*env)->GetFieldID(env, cls, "nativeState", "J");
}

static Codec *get_codec(JNIEnv *env, jobject self)
{
    jfieldID f = codec_field(env, self);
    if (f == NULL) {
        return NULL;
    }
    return (Codec *) (intptr_t) (*env)->GetLongField(env, self, f);
}

static void free_codec(Codec *c)
{
    if (c == NULL) {
        return;
    }
    if (c->enc != NULL) {
        speex_encoder_destroy(c->enc);
    }
    if (c->dec != NULL) {
        speex_decoder_destroy(c->dec);
    }
    speex_bits_destroy(&c->encBits);
    speex_bits_destroy(&c->decBits);
    free(c);
}

/* void init(): (re)opens the encoder and decoder; a codec already open is replaced. */
JNIEXPORT void JNICALL Java_com_example_speex_Speex_init(JNIEnv *env, jobject self)
{
    jfieldID f = codec_field(env, self);
    Codec *c;
    if (f == NULL) {
        return;
    }
    free_codec((Codec *) (intptr_t) (*env)->GetLongField(env, self, f));
    (*env)->SetLongField(env, self, f, 0);
    c = (Codec *) calloc(1, sizeof(Codec));
    if (c == NULL) {
        return;
    }
    c->enc = new_encoder();
    c->dec = new_decoder();
    speex_bits_init(&c->encBits);
    speex_bits_init(&c->decBits);
    if (c->enc == NULL || c->dec == NULL) {
        free_codec(c);
        return;
    }
    (*env)->SetLongField(env, self, f, (jlong) (intptr_t) c);
}

/* int getFrameSize(): samples per frame (fixed by the mode, so valid before init too). */
JNIEXPORT jint JNICALL Java_com_example_speex_Speex_getFrameSize(JNIEnv *env, jobject self)
{
    (void) env;
    (void) self;
    return SPX_FRAME_SAMPLES;
}

/*
 * int encode(short[] lin, int offset, byte[] encoded, int size): encodes size samples of lin from
 * offset as ceil(size / 320) frames (the last one zero-padded), as many as fit in encoded;
 * returns the bytes written (25 per frame), 0 when closed or nothing fits.
 */
JNIEXPORT jint JNICALL Java_com_example_speex_Speex_encode(JNIEnv *env, jobject self,
        jshortArray lin, jint offset, jbyteArray encoded, jint size)
{
    Codec *c = get_codec(env, self);
    jsize inLen, outLen;
    int avail, frames, maxFrames, i;
    jshort *pcm;
    char *out;

    if (c == NULL || lin == NULL || encoded == NULL || offset < 0 || size <= 0) {
        return 0;
    }
    inLen = (*env)->GetArrayLength(env, lin);
    outLen = (*env)->GetArrayLength(env, encoded);
    if (offset >= inLen) {
        return 0;
    }
    avail = inLen - offset;
    if (size > avail) {
        size = avail;
    }
    frames = (size + SPX_FRAME_SAMPLES - 1) / SPX_FRAME_SAMPLES;
    maxFrames = outLen / SPX_FRAME_BYTES;
    if (frames > maxFrames) {
        frames = maxFrames;
        if (size > frames * SPX_FRAME_SAMPLES) {
            size = frames * SPX_FRAME_SAMPLES;
        }
    }
    if (frames == 0) {
        return 0;
    }
    pcm = (jshort *) malloc((size_t) size * sizeof(jshort));
    out = (char *) malloc((size_t) frames * SPX_FRAME_BYTES);
    if (pcm == NULL || out == NULL) {
        free(pcm);
        free(out);
        return 0;
    }
    (*env)->GetShortArrayRegion(env, lin, offset, size, pcm);
    for (i = 0; i < frames; i++) {
        int start = i * SPX_FRAME_SAMPLES;
        int count = size - start < SPX_FRAME_SAMPLES ? size - start : SPX_FRAME_SAMPLES;
        encode_frame(c->enc, &c->encBits, pcm + start, count, out + i * SPX_FRAME_BYTES);
    }
    (*env)->SetByteArrayRegion(env, encoded, 0, frames * SPX_FRAME_BYTES, (const jbyte *) out);
    free(pcm);
    free(out);
    return frames * SPX_FRAME_BYTES;
}

/*
 * int decode(byte[] encoded, short[] lin, int size): decodes the whole 25-byte frames in the first
 * size bytes of encoded, as many as fit in lin (320 samples each); returns the samples written.
 */
JNIEXPORT jint JNICALL Java_com_example_speex_Speex_decode(JNIEnv *env, jobject self,
        jbyteArray encoded, jshortArray lin, jint size)
{
    Codec *c = get_codec(env, self);
    jsize inLen, outLen;
    int frames, maxFrames, i;
    char *in;
    jshort *pcm;

    if (c == NULL || encoded == NULL || lin == NULL || size <= 0) {
        return 0;
    }
    inLen = (*env)->GetArrayLength(env, encoded);
    outLen = (*env)->GetArrayLength(env, lin);
    if (size > inLen) {
        size = inLen;
    }
    frames = size / SPX_FRAME_BYTES;
    maxFrames = outLen / SPX_FRAME_SAMPLES;
    if (frames > maxFrames) {
        frames = maxFrames;
    }
    if (frames == 0) {
        return 0;
    }
    in = (char *) malloc((size_t) frames * SPX_FRAME_BYTES);
    pcm = (jshort *) malloc((size_t) frames * SPX_FRAME_SAMPLES * sizeof(jshort));
    if (in == NULL || pcm == NULL) {
        free(in);
        free(pcm);
        return 0;
    }
    (*env)->GetByteArrayRegion(env, encoded, 0, frames * SPX_FRAME_BYTES, (jbyte *) in);
    for (i = 0; i < frames; i++) {
        decode_frame(c->dec, &c->decBits, in + i * SPX_FRAME_BYTES, pcm + i * SPX_FRAME_SAMPLES);
    }
    (*env)->SetShortArrayRegion(env, lin, 0, frames * SPX_FRAME_SAMPLES, pcm);
    free(in);
    free(pcm);
    return frames * SPX_FRAME_SAMPLES;
}

/* void close(): frees the codec; encode/decode then return 0 until init runs again. */
JNIEXPORT void JNICALL Java_com_example_speex_Speex_close(JNIEnv *env, jobject self)
{
    jfieldID f = codec_field(env, self);
    if (f == NULL) {
        return;
    }
    free_codec((Codec *) (intptr_t) (*env)->GetLongField(env, self, f));
    (*env)->SetLongField(env, self, f, 0);
}

/* ------------------------------------------------------------------------------------------ */
/* com.drasato.spt.tk.utils.recordUtil.SpeexInterface: a streaming encoder behind a handle.    */
/* processIn encodes every whole frame at once (leftover samples wait for the next call);      */
/* processOut returns and clears the bytes encoded so far. The Java class has no close, so a   */
/* handle lives as long as the process.                                                        */
/* ------------------------------------------------------------------------------------------ */

typedef struct {
    pthread_mutex_t lock;
    void *enc;
    SpeexBits bits;
    jshort pending[SPX_FRAME_SAMPLES];
    int pendingCount;
    char *out;
    size_t outLen;
    size_t outCap;
} Stream;

/* long createSpeex(): a new stream, or 0 when the encoder cannot be made. */
JNIEXPORT jlong JNICALL Java_com_drasato_spt_tk_utils_recordUtil_SpeexInterface_createSpeex(
        JNIEnv *env, jobject self)
{
    Stream *s;
    (void) env;
    (void) self;
    s = (Stream *) calloc(1, sizeof(Stream));
    if (s == NULL) {
        return 0;
    }
    s->enc = new_encoder();
    if (s->enc == NULL) {
        free(s);
        return 0;
    }
    speex_bits_init(&s->bits);
    pthread_mutex_init(&s->lock, NULL);
    return (jlong) (intptr_t) s;
}

static int stream_reserve(Stream *s, size_t extra)
{
    size_t need = s->outLen + extra;
    if (need > s->outCap) {
        size_t cap = s->outCap == 0 ? 1024 : s->outCap;
        char *p;
        while (cap < need) {
            cap *= 2;
        }
        p = (char *) realloc(s->out, cap);
        if (p == NULL) {
            return 0;
        }
        s->out = p;
        s->outCap = cap;
    }
    return 1;
}

/* void processIn(long speex, short[] shortArray, int length): takes the first length samples. */
JNIEXPORT void JNICALL Java_com_drasato_spt_tk_utils_recordUtil_SpeexInterface_processIn(
        JNIEnv *env, jobject self, jlong handle, jshortArray shortArray, jint length)
{
    Stream *s = (Stream *) (intptr_t) handle;
    jshort *pcm;
    jsize arrLen;
    int pos = 0;
    (void) self;

    if (s == NULL || shortArray == NULL || length <= 0) {
        return;
    }
    arrLen = (*env)->GetArrayLength(env, shortArray);
    if (length > arrLen) {
        length = arrLen;
    }
    if (length <= 0) {
        return;
    }
    pcm = (jshort *) malloc((size_t) length * sizeof(jshort));
    if (pcm == NULL) {
        return;
    }
    (*env)->GetShortArrayRegion(env, shortArray, 0, length, pcm);

    pthread_mutex_lock(&s->lock);
    while (pos < length) {
        int take = SPX_FRAME_SAMPLES - s->pendingCount;
        if (take > length - pos) {
            take = length - pos;
        }
        memcpy(s->pending + s->pendingCount, pcm + pos, (size_t) take * sizeof(jshort));
        s->pendingCount += take;
        pos += take;
        if (s->pendingCount == SPX_FRAME_SAMPLES) {
            if (!stream_reserve(s, SPX_FRAME_BYTES)) {
                break;
            }
            encode_frame(s->enc, &s->bits, s->pending, SPX_FRAME_SAMPLES, s->out + s->outLen);
            s->outLen += SPX_FRAME_BYTES;
            s->pendingCount = 0;
        }
    }
    pthread_mutex_unlock(&s->lock);
    free(pcm);
}

/*
 * byte[] processOut(long speex, boolean wait): the frames encoded since the last call (possibly an
 * empty array, never null). Encoding is done inside processIn, so there is never anything in
 * flight to wait for and wait changes nothing.
 */
JNIEXPORT jbyteArray JNICALL Java_com_drasato_spt_tk_utils_recordUtil_SpeexInterface_processOut(
        JNIEnv *env, jobject self, jlong handle, jboolean wait)
{
    Stream *s = (Stream *) (intptr_t) handle;
    jbyteArray result;
    (void) self;
    (void) wait;

    if (s == NULL) {
        return (*env)->NewByteArray(env, 0);
    }
    pthread_mutex_lock(&s->lock);
    result = (*env)->NewByteArray(env, (jsize) s->outLen);
    if (result != NULL) {
        if (s->outLen > 0) {
            (*env)->SetByteArrayRegion(env, result, 0, (jsize) s->outLen, (const jbyte *) s->out);
        }
        s->outLen = 0;
    }
    pthread_mutex_unlock(&s->lock);
    return result;
}

/* ------------------------------------------------------------------------------------------ */
/* server.SpeexDecoder: static short[] decode(byte[] data, int offset, int length)             */
/* ------------------------------------------------------------------------------------------ */

/*
 * Decodes the whole 25-byte frames in data[offset, offset + length) with a fresh decoder into
 * 320 samples each of 16 kHz PCM; bytes after the last whole frame are ignored. A bad range gives
 * an empty array.
 */
JNIEXPORT jshortArray JNICALL Java_server_SpeexDecoder_decode(JNIEnv *env, jclass cls,
        jbyteArray data, jint offset, jint length)
{
    jsize dataLen;
    int frames, i;
    void *dec;
    SpeexBits bits;
    char *in;
    jshort *pcm;
    jshortArray result;
    (void) cls;

    if (data == NULL) {
        return (*env)->NewShortArray(env, 0);
    }
    dataLen = (*env)->GetArrayLength(env, data);
    if (offset < 0 || length <= 0 || offset > dataLen || length > dataLen - offset) {
        return (*env)->NewShortArray(env, 0);
    }
    frames = length / SPX_FRAME_BYTES;
    if (frames == 0) {
        return (*env)->NewShortArray(env, 0);
    }
    dec = new_decoder();
    in = (char *) malloc((size_t) frames * SPX_FRAME_BYTES);
    pcm = (jshort *) malloc((size_t) frames * SPX_FRAME_SAMPLES * sizeof(jshort));
    if (dec == NULL || in == NULL || pcm == NULL) {
        if (dec != NULL) {
            speex_decoder_destroy(dec);
        }
        free(in);
        free(pcm);
        return (*env)->NewShortArray(env, 0);
    }
    (*env)->GetByteArrayRegion(env, data, offset, frames * SPX_FRAME_BYTES, (jbyte *) in);
    speex_bits_init(&bits);
    for (i = 0; i < frames; i++) {
        decode_frame(dec, &bits, in + i * SPX_FRAME_BYTES, pcm + i * SPX_FRAME_SAMPLES);
    }
    speex_bits_destroy(&bits);
    speex_decoder_destroy(dec);
    result = (*env)->NewShortArray(env, frames * SPX_FRAME_SAMPLES);
    if (result != NULL) {
        (*env)->SetShortArrayRegion(env, result, 0, frames * SPX_FRAME_SAMPLES, pcm);
    }
    free(in);
    free(pcm);
    return result;
}
