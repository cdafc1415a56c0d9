-- The database bundled with the app (res/raw/appotheek), made by the build with sqlite3.
-- The tables are exactly those of the SQL_CREATE_ENTRIES in model.columns; the rows are a small
-- sample written for this app, not real product texts. Ids are distinct across the tables, since
-- a link looks an id up in several of them. Text that the pages measure, split or replace is ''
-- rather than NULL; a pharmacy without a phone keeps telefoon NULL.
PRAGMA user_version = 1;

CREATE TABLE medicine (_id INTEGER PRIMARY KEY,entryid TEXT,name TEXT,searchname TEXT,character TEXT,link TEXT,published TEXT,reviewdate TEXT,tabid TEXT,intro TEXT,highlightname TEXT,highlighttext TEXT,kortetekstname TEXT,korteteksttext TEXT,leverfunctiename TEXT,leverfunctietext TEXT,nierfunctiename TEXT,nierfunctietext TEXT,werkingname TEXT,werkingtext TEXT,bijwerkingname TEXT,bijwerkingtext TEXT,gebruikname TEXT,gebruiktext TEXT,vergetenname TEXT,vergetentext TEXT,verbodenname TEXT,verbodentext TEXT,wisselwerkingname TEXT,wisselwerkingtext TEXT,zwangerschapname TEXT,zwangerschaptext TEXT,stoppenname TEXT,stoppentext TEXT,handelsinformatiename TEXT,handelsinformatietext TEXT,productname TEXT,producttext TEXT,disclaimername TEXT,disclaimertext TEXT,productids TEXT,conditionids TEXT );
CREATE TABLE kinder (_id INTEGER PRIMARY KEY,entryid TEXT,name TEXT,searchname TEXT,character TEXT,link TEXT,published TEXT,reviewdate TEXT,tabid TEXT,introductiename TEXT,introductietext TEXT,ervaringname TEXT,ervaringtext TEXT,werkingname TEXT,werkingtext TEXT,tijdsduurname TEXT,tijdsduurtext TEXT,gebruikname TEXT,gebruiktext TEXT,bijwerkingenname TEXT,bijwerkingentext TEXT,verkrijgbaarheidname TEXT,verkrijgbaarheidtext TEXT,meerinformatiename TEXT,meerinformatietext TEXT,disclaimername TEXT,disclaimertext TEXT,conditionids TEXT );
CREATE TABLE product (_id INTEGER PRIMARY KEY,entryid TEXT,name TEXT,searchname TEXT,character TEXT,link TEXT,published TEXT,reviewdate TEXT,tabid TEXT,intro TEXT,highlightname TEXT,highlighttext TEXT,kortetekstname TEXT,korteteksttext TEXT,leverfunctiename TEXT,leverfunctietext TEXT,nierfunctiename TEXT,nierfunctietext TEXT,werkingname TEXT,werkingtext TEXT,bijwerkingname TEXT,bijwerkingtext TEXT,gebruikname TEXT,gebruiktext TEXT,vergetenname TEXT,vergetentext TEXT,verbodenname TEXT,verbodentext TEXT,wisselwerkingname TEXT,wisselwerkingtext TEXT,zwangerschapname TEXT,zwangerschaptext TEXT,stoppenname TEXT,stoppentext TEXT,handelsinformatiename TEXT,handelsinformatietext TEXT,productname TEXT,producttext TEXT,disclaimername TEXT,disclaimertext TEXT,productids TEXT,conditionids TEXT,omschrijving TEXT,hasexception TEXT,combinatie TEXT,medicineids TEXT );
CREATE TABLE condition (_id INTEGER PRIMARY KEY,entryid TEXT,name TEXT,searchname TEXT,character TEXT,link TEXT,published TEXT,reviewdate TEXT,nhgmodified TEXT,alegemeenname TEXT,algemeentext TEXT,herkennenname TEXT,herkennentext TEXT,zelfdoenname TEXT,zelfdoentext TEXT,huisartsname TEXT,huisartstext TEXT,apothekername TEXT,apothekertext TEXT,geneesmiddelenname TEXT,geneesmiddelentext TEXT,disclaimername TEXT,disclaimertext TEXT,medicineids TEXT );
CREATE TABLE pharmacy (_id INTEGER PRIMARY KEY,entryid TEXT,name TEXT,searchname TEXT,character TEXT,eigenaar TEXT,telefoon TEXT,fax TEXT,email TEXT,straat TEXT,postcode TEXT,stad TEXT,website TEXT,lat TEXT,lon TEXT,tijden TEXT );

INSERT INTO medicine (entryid, name, searchname, character, link, published, reviewdate, tabid, intro,
    highlightname, highlighttext, werkingname, werkingtext, bijwerkingname, bijwerkingtext,
    gebruikname, gebruiktext, productname, disclaimername, disclaimertext, productids, conditionids)
VALUES
('101', 'Paracetamol', 'paracetamol', 'p', 'https://www.medinfo.example/medicijnen/paracetamol', 'true', '10-03-2025', '201',
    '<p>Een middel tegen pijn en koorts.</p>',
    'In het kort', '<p>Werkt binnen een half uur. Zie ook <a href="/klachten-ziektes/hoofdpijn">hoofdpijn</a>.</p>',
    'Hoe werkt het?', '<p>Het remt de pijnprikkel in de hersenen.</p>',
    'Bijwerkingen', '<p>Bijna nooit. Vergelijk de <a href="/medicijnen/Ibuprofen#wat-zijn-mogelijke-bijwerkingen">bijwerkingen van ibuprofen</a>.</p>',
    'Gebruik', '<p>Niet meer dan de dosis op de verpakking. Lees <a href="https://www.example.org/bijsluiter">de bijsluiter</a>.</p>',
    'Producten', 'Disclaimer', '<p>Voorbeeldtekst voor deze app.</p>', '301 - 302', '401 - 402'),
('102', 'Ibuprofen', 'ibuprofen', 'i', 'https://www.medinfo.example/medicijnen/ibuprofen', 'true', '02-02-2025', '0',
    '<p>Een ontstekingsremmende pijnstiller.</p>',
    '', '', 'Hoe werkt het?', '<p>Het remt ontstekingen.</p>',
    'Bijwerkingen', '<p>Soms maagklachten.</p>',
    '', '', 'Producten', '', '', '302 - 303', '401'),
('103', 'Cetirizine', 'cetirizine', 'c', 'https://www.medinfo.example/medicijnen/cetirizine', 'true', '15-01-2025', '0',
    '<p>Een middel tegen allergie.</p>',
    '', '', 'Hoe werkt het?', '<p>Het blokkeert histamine.</p>',
    '', '', '', '', '', '', '', '', ''),
('104', 'Hydrocortisoncrème', 'hydrocortisoncreme', 'h', 'https://www.medinfo.example/medicijnen/hydrocortisoncreme', 'true', '20-11-2024', '0',
    '', '', '', 'Hoe werkt het?', '<p>Het dempt jeuk en ontsteking van de huid.</p>',
    '', '', '', '', '', '', '', '', '');

INSERT INTO kinder (entryid, name, searchname, character, link, published, reviewdate, tabid,
    introductiename, introductietext, werkingname, werkingtext, gebruikname, gebruiktext,
    bijwerkingenname, bijwerkingentext, disclaimername, disclaimertext, conditionids)
VALUES
('201', 'Paracetamol voor kinderen', 'paracetamol voor kinderen', 'p', 'https://www.medinfo.example/medicijnen/paracetamol/kindertekst', 'true', '10-03-2025', '101',
    'Voor ouders', '<p>Deze tekst gaat over kinderen.</p>', 'Hoe werkt het?', '<p>Net als bij volwassenen.</p>',
    'Hoeveel?', '<p>De dosis hangt af van het gewicht. Zie <a href="medicine:102">ibuprofen</a>.</p>',
    'Bijwerkingen', '<p>Zelden.</p>', 'Disclaimer', '<p>Voorbeeldtekst voor deze app.</p>', '402');

INSERT INTO product (entryid, name, searchname, character, link, published, reviewdate, tabid, intro,
    omschrijving, hasexception, combinatie, medicineids, productids, conditionids)
VALUES
('301', 'Paracetamol', 'paracetamol', 'p', '', 'true', '', '0', '', '<p>Tabletten van 500 mg.</p>', '0', '', '101', '', ''),
('302', 'Koortsstiller Duo', 'koortsstiller duo', 'k', '', 'true', '', '0', '', '<p>Een combinatie van twee pijnstillers.</p>', '1',
    'Dit product bevat twee werkzame stoffen.', '101 - 102', '', ''),
('303', 'Pijnstiller Plus', 'pijnstiller plus', 'p', '', 'true', '', '0', '', '<p>Een combinatieproduct.</p>', '0',
    'Werkzame stoffen: kies een stof voor meer informatie. Lees altijd de bijsluiter.', '102 - 103', '', '');

INSERT INTO condition (entryid, name, searchname, character, link, published, reviewdate, nhgmodified,
    alegemeenname, algemeentext, herkennenname, herkennentext, zelfdoenname, zelfdoentext,
    geneesmiddelenname, geneesmiddelentext, disclaimername, disclaimertext, medicineids)
VALUES
('401', 'Hoofdpijn', 'hoofdpijn', 'h', 'https://www.medinfo.example/klachten-ziektes/hoofdpijn', 'true', '01-02-2025', '2024-03-15T10:00:00',
    'Wat is hoofdpijn?', '<p>Pijn in het hoofd, vaak door spanning.</p>', 'Herkennen', '<p>Een drukkend gevoel.</p>',
    'Wat kunt u zelf doen?', '<p>Rust en genoeg drinken. Zie <a href="/medicijnen/paracetamol">paracetamol</a>.</p>',
    'Welke medicijnen helpen bij hoofdpijn?', '<p>Pijnstillers.</p>', 'Disclaimer', '<p>Voorbeeldtekst voor deze app.</p>', '101 - 102'),
('402', 'Koorts', 'koorts', 'k', 'https://www.medinfo.example/klachten-ziektes/koorts', 'true', '12-06-2024', '',
    'Wat is koorts?', '<p>Een lichaamstemperatuur boven 38 graden.</p>', '', '', '', '', '', '', '', '', '101'),
('403', 'Hooikoorts', 'hooikoorts', 'h', 'https://www.medinfo.example/klachten-ziektes/hooikoorts', 'true', '01-01-1970', '2023-05-01T00:00:00',
    'Wat is hooikoorts?', '<p>Een allergie voor stuifmeel.</p>', '', '', '', '', '', '', '', '', '');

INSERT INTO pharmacy (entryid, name, searchname, character, eigenaar, telefoon, fax, email, straat, postcode, stad, website, lat, lon, tijden)
VALUES
('501', 'Apotheek De Linde', 'apotheek de linde', 'a', 'A. de Vries', '030-1234567', '030-1234568', 'linde@example.org', 'Lindelaan 1', '3511 AA', 'Utrecht', 'https://linde.example.org', '52.0907', '5.1214',
    '08:00-17:30 - 08:00-17:30 - 08:00-17:30 - 08:00-17:30 - 08:00-17:30 - 10:00-12:00 - Gesloten'),
('502', 'Apotheek Centrum', 'apotheek centrum', 'a', 'B. Jansen', '030-7654321', '', 'centrum@example.org', 'Marktplein 5', '3512 BB', 'Utrecht', '', '52.0930', '5.1150',
    '08:30-18:00 - 08:30-18:00 - 08:30-18:00 - 08:30-18:00 - 08:30-18:00 - Gesloten - Gesloten'),
('503', 'Apotheek Oost', 'apotheek oost', 'a', 'C. Bakker', '030-1112223', '-', 'oost@example.org', 'Oosterstraat 12', '3581 CC', 'Utrecht', 'n/a', '52.0850', '5.1400',
    '08:00-17:00 - 08:00-17:00 - 08:00-17:00 - 08:00-17:00 - 08:00-17:00 - Gesloten - Gesloten'),
('504', 'Stadsapotheek', 'stadsapotheek', 's', 'D. Smit', '033-4445556', '033-4445557', 'stad@example.org', 'Langestraat 20', '3811 DD', 'Amersfoort', 'https://stad.example.org', '52.1561', '5.3878',
    '08:00-18:00 - 08:00-18:00 - 08:00-18:00 - 08:00-18:00 - 08:00-18:00 - 09:00-13:00 - Gesloten'),
('505', 'Apotheek Zuid', 'apotheek zuid', 'a', 'E. Visser', NULL, '', 'zuid@example.org', 'Zuiderweg 3', '9711 EE', 'Groningen', '', '53.2100', '6.5660',
    '08:00-17:00 - 08:00-17:00 - 08:00-17:00 - 08:00-17:00 - 08:00-17:00 - Gesloten - Gesloten');
-- Pharmacy keeps one day's hours a line.
UPDATE pharmacy SET tijden = replace(tijden, ' - ', char(10));

-- The sections no row above fills.
UPDATE medicine SET
    highlightname = COALESCE(highlightname, ''), highlighttext = COALESCE(highlighttext, ''),
    kortetekstname = COALESCE(kortetekstname, ''), korteteksttext = COALESCE(korteteksttext, ''),
    vergetenname = COALESCE(vergetenname, ''), vergetentext = COALESCE(vergetentext, ''),
    verbodenname = COALESCE(verbodenname, ''), verbodentext = COALESCE(verbodentext, ''),
    wisselwerkingname = COALESCE(wisselwerkingname, ''), wisselwerkingtext = COALESCE(wisselwerkingtext, ''),
    zwangerschapname = COALESCE(zwangerschapname, ''), zwangerschaptext = COALESCE(zwangerschaptext, ''),
    stoppenname = COALESCE(stoppenname, ''), stoppentext = COALESCE(stoppentext, ''),
    handelsinformatiename = COALESCE(handelsinformatiename, ''), handelsinformatietext = COALESCE(handelsinformatietext, ''),
    producttext = COALESCE(producttext, '');
UPDATE kinder SET
    ervaringname = '', ervaringtext = '', tijdsduurname = '', tijdsduurtext = '',
    verkrijgbaarheidname = '', verkrijgbaarheidtext = '', meerinformatiename = '', meerinformatietext = '';
UPDATE product SET
    highlightname = '', highlighttext = '', kortetekstname = '', korteteksttext = '', werkingname = '', werkingtext = '',
    bijwerkingname = '', bijwerkingtext = '', gebruikname = '', gebruiktext = '', vergetenname = '', vergetentext = '',
    verbodenname = '', verbodentext = '', wisselwerkingname = '', wisselwerkingtext = '', zwangerschapname = '',
    zwangerschaptext = '', stoppenname = '', stoppentext = '', handelsinformatiename = '', handelsinformatietext = '',
    productname = '', producttext = '', disclaimername = '', disclaimertext = '';
UPDATE condition SET
    huisartsname = '', huisartstext = '', apothekername = '', apothekertext = '';
