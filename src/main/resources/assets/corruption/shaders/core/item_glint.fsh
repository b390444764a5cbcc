#version 150

uniform sampler2D Sampler0;

uniform vec4 GlintColor;
uniform vec4 SecondaryColor;
uniform float ColorMode;
uniform float GlintSpeed;
uniform float GlintIntensity;
uniform float BloomStrength;
uniform float BloomRadius;
uniform float PaletteSize;
uniform vec4 PaletteColor0;
uniform vec4 PaletteColor1;
uniform vec4 PaletteColor2;
uniform vec4 PaletteColor3;
uniform vec4 PaletteColor4;
uniform vec4 PaletteColor5;
uniform vec4 PaletteColor6;
uniform vec4 PaletteColor7;
uniform float Time;

in vec4 vertexColor;
in vec2 texCoord0;

out vec4 fragColor;

vec4 paletteColor(int i) {
    if (i == 0) return PaletteColor0;
    if (i == 1) return PaletteColor1;
    if (i == 2) return PaletteColor2;
    if (i == 3) return PaletteColor3;
    if (i == 4) return PaletteColor4;
    if (i == 5) return PaletteColor5;
    if (i == 6) return PaletteColor6;
    return PaletteColor7;
}

void main() {
    vec4 tex = texture(Sampler0, texCoord0);
    if (tex.a < 0.1) {
        discard;
    }

    // diagonal band scrolling across the screen
    float phase = fract((gl_FragCoord.x + gl_FragCoord.y) * 0.004 - Time * GlintSpeed * 0.5);
    float band = 1.0 - abs(phase * 2.0 - 1.0);

    int mode = int(ColorMode + 0.5);
    vec4 color = GlintColor;
    if (mode == 1) {
        // DUAL_SCROLL
        color = mix(GlintColor, SecondaryColor, band);
    } else if (mode == 2) {
        // PALETTE
        int size = max(int(PaletteSize + 0.5), 1);
        float p = phase * float(size);
        int i = int(p) % size;
        color = mix(paletteColor(i), paletteColor((i + 1) % size), fract(p));
    } else if (mode == 3) {
        // AUTO_SAMPLE: the item's own texel, brightened
        color = vec4(min(tex.rgb * 1.5 + 0.1, vec3(1.0)), 1.0);
    }

    float glint = pow(band, 4.0) * GlintIntensity;
    // bloom: a wider, softer band under the sharp one
    float bloom = pow(band, 1.0 / max(BloomRadius, 0.01)) * BloomStrength * 0.5;
    float strength = clamp(glint + bloom, 0.0, 1.0);

    fragColor = vec4(color.rgb, color.a * strength * vertexColor.a);
}
